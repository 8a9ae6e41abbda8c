/*
 * Part of the ad stand-in (see ads.AdsHelper): an ad source's banner handler with its loaders by
 * placement. No source exists here, so none is ever made.
 */
package banner

import android.util.SparseArray
import android.view.ViewGroup

class BannerAdHandler {
    val loaders = SparseArray<BannerLoader>()

    interface BannerLoader {
        fun destroy(container: ViewGroup)
    }
}
