/*
 * Stand-in for the type of the maker's ad facade's companion (see app.store.PromoCacheManager);
 * the app only reads it.
 */
package keys;

public final class PromoPreferenceKey {
}
