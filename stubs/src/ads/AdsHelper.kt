/*
 * Stand-in for the maker's ad helper: the ad sources of the app and their handlers, and the
 * settings and sensors screens' banners and interstitials. Ads are off in this app and no ad
 * service is rebuilt, so it holds no source, no banner is ever shown, and an action that would
 * follow an interstitial runs at once.
 */
package ads

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import adsource.AdSource

class AdsHelper private constructor(val application: Application) {
    val sources: List<AdSource> = emptyList()

    companion object {
        private var instance: AdsHelper? = null

        @JvmStatic
        fun getInstance(application: Application): AdsHelper =
            instance ?: AdsHelper(application).also { instance = it }

        fun isAdsEnabled() = false

        fun isLifecycleBannerEnabled() = true

        fun loadBanner(lifecycle: Lifecycle, container: ViewGroup, onLoaded: () -> Any?) {
        }

        fun loadLifecycleBanner(lifecycle: Lifecycle, container: ViewGroup, onLoaded: () -> Any?) {
        }

        fun loadBanner(container: ViewGroup, onLoaded: () -> Any?) {
        }

        fun destroyBanner(container: ViewGroup) {
        }

        fun releaseBanner(container: ViewGroup) {
        }

        fun releaseLifecycleBanner(container: ViewGroup) {
        }

        fun showInterstitialAd(activity: Activity, action: () -> Any?) {
            action()
        }
    }
}
