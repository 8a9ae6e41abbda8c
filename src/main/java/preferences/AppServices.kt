package preferences

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The settings of the compass, Qibla, settings and sensors screens, in the app's default shared
 * preferences, reached through getInstance (services.AppServices.manager from Java).
 */
class AppServices private constructor(val context: Context) {
    /** The preferences are looked up each time: the framework keeps them, per process. */
    @Suppress("DEPRECATION")
    fun getPreferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /** "Mobile location services": the screens look for the location and show it. On by default. */
    fun isLocationEnabled() = getPreferences().getBoolean("mobile_location_services", true)

    fun isKeepScreenOn() = getPreferences().getBoolean("keep_screen_on", false)

    /** "Android" (the platform's LocationManager, the default) or "Fused" (Google Play services). */
    fun getLocationProvider(): String? = getPreferences().getString("location_provider", "Android")

    companion object {
        private var instance: AppServices? = null

        /** The instance of the application of this context (one a process, a new one a test). */
        @JvmStatic
        fun getInstance(context: Context): AppServices = instance?.takeIf { it.context === context.applicationContext }
            ?: AppServices(context.applicationContext).also { instance = it }
    }
}
