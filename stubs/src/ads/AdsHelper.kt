/*
 * Stand-in for the maker's ad helper: the ad sources of the app and their handlers. Ads are off
 * in this app and no ad service is rebuilt, so it holds no source and no banner is ever shown.
 */
package ads

import android.app.Application
import adsource.AdSource

class AdsHelper private constructor(val application: Application) {
    val sources: List<AdSource> = emptyList()

    companion object {
        private var instance: AdsHelper? = null

        @JvmStatic
        fun getInstance(application: Application): AdsHelper =
            instance ?: AdsHelper(application).also { instance = it }
    }
}
