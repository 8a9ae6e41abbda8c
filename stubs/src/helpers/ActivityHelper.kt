/*
 * Stand-in for the maker's ad helper of the compass screen (a banner in the ad slot, an
 * interstitial before an action). Ads are off in this app and no ad service is rebuilt: no banner
 * ever loads, and an action runs at once, with no ad before it. ads.ActivityHelper is the same
 * helper under the Qibla screen's names.
 */
package helpers

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle

object ActivityHelper {

    /** Banners follow the screen's lifecycle. */
    @JvmStatic
    fun isLifecycleMode() = true

    @JvmStatic
    fun attachWithLifecycle(lifecycle: Lifecycle, container: ViewGroup, onLoaded: () -> Unit) {
    }

    @JvmStatic
    fun attach(container: ViewGroup, onLoaded: () -> Unit) {
    }

    @JvmStatic
    fun detach(container: ViewGroup) {
    }

    @JvmStatic
    fun detachWithLifecycle(container: ViewGroup) {
    }

    @JvmStatic
    fun performAction(activity: Activity, action: () -> Unit) = action()

    fun useLifecycleBanner() = isLifecycleMode()

    fun loadBannerWithLifecycle(lifecycle: Lifecycle, container: ViewGroup, onLoaded: () -> Unit) =
        attachWithLifecycle(lifecycle, container, onLoaded)

    fun loadBanner(container: ViewGroup, onLoaded: () -> Unit) = attach(container, onLoaded)

    fun destroyBanner(container: ViewGroup) = detach(container)

    fun destroyBannerWithLifecycle(container: ViewGroup) = detachWithLifecycle(container)

    fun showInterstitial(activity: Activity, action: () -> Unit) = performAction(activity, action)
}
