/*
 * Stand-in for the maker's ad cache (see app.store.PromoCacheManager): ads by placement key.
 */
package adloader;

import android.util.SparseArray;

public class AdCache {
    public final SparseArray<Object> ads = new SparseArray<>();
}
