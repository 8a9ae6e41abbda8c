/*
 * Stand-in for the maker's ad provider (see app.store.PromoCacheManager): an ad source whose
 * cache of loaded ads is shared.
 */
package adprovider;

import adloader.AdCache;
import adsource.AdSource;

public class AdProvider implements AdSource {
    public static AdCache adCache;

    /** No ad kind has a handler: nothing is ever loaded. */
    @Override
    public Object getHandler(int kind) {
        return null;
    }
}
