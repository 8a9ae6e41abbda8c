package preferences

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The settings of the compass, Qibla, settings and sensors screens, in the app's default shared
 * preferences. Its callers name it settings.AppServices too, and reach it through getInstance or
 * the companion's other names (location, locationProviderManager; services.AppServices.manager
 * from Java); the same setting may have several accessors.
 */
class AppServices private constructor(val context: Context) {
    /** The preferences are looked up each time: the framework keeps them, per process. */
    @Suppress("DEPRECATION")
    fun getPreferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun prefs() = getPreferences()

    /** "Mobile location services": the screens look for the location and show it. On by default. */
    fun isLocationEnabled() = getPreferences().getBoolean("mobile_location_services", true)

    fun showLocation() = isLocationEnabled()

    fun isMobileLocationServicesEnabled() = isLocationEnabled()

    fun isKeepScreenOn() = getPreferences().getBoolean("keep_screen_on", false)

    fun keepScreenOn() = isKeepScreenOn()

    /** "Android" (the platform's LocationManager, the default) or "Fused" (Google Play services). */
    fun getLocationProvider(): String? = getPreferences().getString("location_provider", "Android")

    fun getLocationMode() = getLocationProvider()

    fun getProviderName() = getLocationProvider()

    companion object {
        private var instance: AppServices? = null

        /** The instance of the application of this context (one a process, a new one a test). */
        @JvmStatic
        fun getInstance(context: Context): AppServices = instance?.takeIf { it.context === context.applicationContext }
            ?: AppServices(context.applicationContext).also { instance = it }

        /** The companion under the names LocationViewModel and the settings screens use. */
        val location get() = this

        val locationProviderManager get() = this
    }
}
