package qibla

import android.app.Activity
import android.os.CountDownTimer
import android.widget.TextView
import com.fenvaro.compass1.ui.compass.CompassActivity
import tools.compass.bubblelevel.R

/**
 * A compass screen's limit on a location request: when no fix has come after 30 seconds, the
 * location text shows the screen's prompt (prompt) again, so the user can retry.
 */
open class LocationTimeoutTimer(private val activity: Activity, private val locationText: () -> TextView, private val prompt: Int) :
    CountDownTimer(30_000L, 1_000L) {

    constructor(activity: CompassActivity, kind: Int) :
        this(activity, { activity.binding.currentLocationTv }, R.string.compass_click_get_location)

    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        val text = locationText()
        if (text.text.toString() == activity.getString(R.string.compass_get_location_loading2_tips)) {
            text.text = activity.getString(prompt)
        }
    }
}
