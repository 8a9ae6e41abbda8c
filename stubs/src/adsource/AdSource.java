/*
 * Stand-in for the maker's ad source type (see app.store.PromoCacheManager, which holds none).
 */
package adsource;

public interface AdSource {
    /** The source's handler of one ad kind (2: banners). */
    Object getHandler(int kind);
}
