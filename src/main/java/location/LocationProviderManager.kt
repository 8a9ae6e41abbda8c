package location

import android.content.Context
import preferences.AppServices

/** The settings class's accessor under the names the settings screen's callers use. */
class LocationProviderManager {

    fun getInstance(context: Context) = AppServices.getInstance(context)
}
