package dialogs

import app.ui.dialog.InfoSheetDialog
import tools.compass.bubblelevel.R

/** Tells that the location is off in the app's settings, with a button that turns it on. */
class GpsSettingsDialog : InfoSheetDialog(R.layout.dialog_gps_settings)
