package app.compass.qibla

import com.fenvaro.compass1.ui.compass.QiblaCompassActivity
import dialog.LocationPermissionDialog

/** CompassPermissionCallback on the Qibla screen. */
class QiblaPermissionCallback(dialog: LocationPermissionDialog, activity: QiblaCompassActivity, kind: Int) :
    CompassPermissionCallback(dialog, activity, kind)
