package callbacks

import app.ui.dialog.InfoSheetDialog
import com.fenvaro.compass1.ui.compass.CompassActivity
import preferences.AppServices

/**
 * The compass screen's GpsSettingsDialog action: turns the location on in the app's settings,
 * closes the dialog, shows the location rows and looks for the location.
 */
class DialogCallback(val activity: CompassActivity, val kind: Int, val dialog: InfoSheetDialog) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        AppServices.getInstance(activity).getPreferences().edit().putBoolean("mobile_location_services", true).apply()
        dialog.dismiss()
        activity.updateVisibility()
        activity.requestLocation()
    }
}
