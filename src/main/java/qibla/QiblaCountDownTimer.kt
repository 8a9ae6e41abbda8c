package qibla

import com.fenvaro.compass1.ui.compass.QiblaCompassActivity
import tools.compass.bubblelevel.R

/** The Qibla screen's LocationTimeoutTimer, back to the Qibla prompt. */
class QiblaCountDownTimer(activity: QiblaCompassActivity, kind: Int) :
    LocationTimeoutTimer(activity, { activity.binding.currentLocationTv }, R.string.compass_click_get_qibla_angle)
