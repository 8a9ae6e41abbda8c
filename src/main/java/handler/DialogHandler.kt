package handler

import app.ui.dialog.MagneticInterferenceDialog
import com.fenvaro.compass1.ui.compass.QiblaCompassActivity
import preferences.AppServices

/**
 * The Qibla screen's sheet action, as DialogCallback on the compass screen: turns the location on
 * in the app's settings, closes the sheet, shows the location rows and looks for the location.
 */
class DialogHandler(val activity: QiblaCompassActivity, val kind: Int, val dialog: MagneticInterferenceDialog) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        AppServices.getInstance(activity).getPreferences().edit().putBoolean("mobile_location_services", true).apply()
        dialog.dismiss()
        activity.updateVisibility()
        QiblaCompassActivity.refreshLocation(activity, null, 1)
    }
}
