/*
 * Routes events from the Qibla compass screen to one handler, chosen by the kind fixed at
 * construction. The handler updates the screen's views and fields. Location kinds store latitude,
 * longitude and address text on the activity and redraw the Qibla direction. Sensor kinds drive
 * the dial, the heading text, the bubble level and the elevation and pressure readouts. Dialog
 * kinds wire up the location, permission and magnetic-interference sheets, and clear the
 * activity's references to them when they are dismissed. Several kinds create further handlers
 * (12, 18, 19), so dismissal and setup callbacks flow back through this same class.
 */
package app.compass.qibla

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import android.widget.TextView
import base.BaseBottomSheet
import androidx.core.content.ContextCompat
import com.fenvaro.compass1.ui.compass.QiblaCompassActivity
import utils.DialogUtils
import app.ui.dialog.LocationDialog
import app.ui.dialog.MagneticInterferenceDialog
import events.StartEvent
import app.dispatch.CoordinateFormatter
import orientation.AzimuthCalculator
import handler.DialogHandler
import location.LocationResult
import network.NetworkUtils
import geometry.Vector3
import tools.compass.bubblelevel.R
import haptics.VibrationEffects
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlin.math.pow

/**
 * Callback shared by the Qibla compass screen; [kind] selects which event it handles.
 */
class QiblaCompassHandler(
    val activity: QiblaCompassActivity,
    val kind: Int,
) : Lambda<Unit>(1), (Any?) -> Unit {
    /**
     * Each branch casts event to the type its kind expects, so passing the wrong type for a kind
     * throws ClassCastException before any view is touched.
     */
    override fun invoke(event: Any?) {
        when (kind) {
            // On a start event the location service is restarted. A refresh is requested only
            // while the screen has a pending location request.
            0 -> {
                event as StartEvent
                with(activity) {
                    locationViewModel.restartLocationService()
                    if (isLocationRequested) {
                        QiblaCompassActivity.refreshLocation(this, null, 2)
                    }
                }
            }
            // The string payload is not read; any string event for this kind just triggers a
            // refresh with mode 3.
            1 -> {
                event as String
                QiblaCompassActivity.refreshLocation(activity, null, 3)
                return
            }
            // A raw Location with no geocoded address: the coordinates and Qibla direction are
            // updated, and the address line gets a status message instead of a place name.
            2 -> {
                event as Location
                with(activity) {
                    latitude = event.latitude
                    longitude = event.longitude
                    showQiblaDirection(event.latitude, event.longitude)
                    binding.latitudeTv.text = CoordinateFormatter.formatLatitude(
                        application, latitude
                    )
                    binding.longitudeTv.text = CoordinateFormatter.formatLongitude(
                        application, longitude
                    )
                    binding.currentLocationTv.text = if (NetworkUtils.isNetworkAvailable(this)) {
                        getString(R.string.compass_failed_get_location)
                    } else {
                        getString(R.string.compass_no_network_state)
                    }
                }
            }
            // A geocoded result: the spinner is hidden, and two address strings are built from the
            // same Address. The longer one is kept in addressText for the location dialog. The
            // shorter one, without premises or house number, is shown on screen.
            3 -> {
                event as LocationResult
                with(activity.binding) {
                    locationLoadingPb.visibility = View.GONE
                }
                // Without network the stored address becomes the no-network message, although the
                // on-screen string below is still built from event.address.
                var address = if (NetworkUtils.isNetworkAvailable(activity)) {
                    val a = event.address
                    val fullAddress = a.getAddressLine(0)
                    val address = if (fullAddress.isNullOrEmpty()) {
                        activity.getString(R.string.compass_failed_get_location)
                    } else StringBuilder().let {
                        val locale = Locale.getDefault()
                        if (locale.country == Locale.CHINA.country) {
                            if (!a.adminArea.isNullOrEmpty())
                                it.append(a.adminArea)
                            if (!a.locality.isNullOrEmpty())
                                it.append(a.locality)
                            if (!a.subLocality.isNullOrEmpty())
                                it.append(a.subLocality)
                            if (!a.thoroughfare.isNullOrEmpty())
                                it.append(a.thoroughfare)
                            if (!a.subThoroughfare.isNullOrEmpty())
                                it.append(a.subThoroughfare)
                            if (!a.premises.isNullOrEmpty())
                                it.append(a.premises)
                        } else {
                            if (!a.premises.isNullOrEmpty())
                                it.append(a.premises).append(", ")
                            if (!a.subThoroughfare.isNullOrEmpty())
                                it.append(a.subThoroughfare).append(", ")
                            if (!a.thoroughfare.isNullOrEmpty())
                                it.append(a.thoroughfare).append(", ")
                            if (!a.subLocality.isNullOrEmpty())
                                it.append(a.subLocality).append(", ")
                            if (!a.locality.isNullOrEmpty())
                                it.append(a.locality).append(", ")
                            if (!a.adminArea.isNullOrEmpty())
                                it.append(a.adminArea)
                        }
                        val b = it.toString()
                        val s = a.getAddressLine(0)
                        // Prefer the full address line when it carries more detail
                        if (s.length > b.length) s else b
                    }
                    // The long form falls back to the failure message when the first address line
                    // is null or empty.
                    address
                } else {
                    activity.getString(R.string.compass_no_network_state)
                }
                activity.addressText = address
                // Reuses the address variable for the shorter on-screen form. It is built in every
                // case, even when the network check above produced a status message.
                address = StringBuilder().also {
                    val a = event.address
                    if (Locale.getDefault().country == Locale.CHINA.country) {
                        if (!a.adminArea.isNullOrEmpty())
                            it.append(a.adminArea)
                        if (!a.locality.isNullOrEmpty())
                            it.append(a.locality)
                        if (!a.subLocality.isNullOrEmpty())
                            it.append(a.subLocality)
                        if (!a.thoroughfare.isNullOrEmpty())
                            it.append(a.thoroughfare)
                    } else {
                        if (!a.thoroughfare.isNullOrEmpty())
                            it.append(a.thoroughfare).append(", ")
                        if (!a.subLocality.isNullOrEmpty())
                            it.append(a.subLocality).append(", ")
                        if (!a.locality.isNullOrEmpty())
                            it.append(a.locality).append(", ")
                        if (!a.adminArea.isNullOrEmpty())
                            it.append(a.adminArea)
                    }
                }.toString()
                // The Qibla direction is drawn from the geocoded address's coordinates, not from a
                // separate fix.
                with(activity) {
                    latitude = event.address.latitude
                    longitude = event.address.longitude
                    showQiblaDirection(event.address.latitude, event.address.longitude)
                    binding.currentLocationTv.text = address
                    binding.latitudeTv.text = CoordinateFormatter.formatLatitude(
                        application, latitude
                    )
                    binding.longitudeTv.text = CoordinateFormatter.formatLongitude(
                        application, longitude
                    )
                }
            }
            4 -> {
                event as String
                activity.binding.locationLoadingPb.visibility = View.GONE
            }
            // The pair holds two Vector3 readings that AzimuthCalculator turns into a heading,
            // using the window manager for display rotation.
            5 -> {
                event as Pair<*, *>
                with(activity) {
                    val fromPoint = event.first as Vector3
                    val angle =
                        AzimuthCalculator.getAzimuth(fromPoint, event.second as Vector3, windowManager)
                    // Kotlin's % keeps the sign of the dividend, so -30 % 360 is -30. The shift
                    // below maps it to 330, keeping normalizedAngle in [0, 360).
                    val wrappedAngle = angle % 360f
                    val normalizedAngle = if (wrappedAngle < 0) {
                        wrappedAngle + 360f
                    } else {
                        wrappedAngle
                    }
                    // The dial turns by the negative heading so that north on the dial keeps
                    // pointing north while the device turns.
                    binding.compassView.rotateTo(normalizedAngle * -1, true)
                    // The degree text follows the dial's current rotation, which may lag behind
                    // normalizedAngle when rotateTo animates, not the target value just requested.
                    val rotation = (binding.compassView.rotation % 360f).let {
                        return@let if (it < 0) it + 360f else it
                    }
                    // rotation lies in [0, 360), so degrees lies in [-360, 0) and n in (0, 360].
                    // For example, rotation 30.7 gives -329.3, which truncates to -329, so n is
                    // 329. Once the dial settles at -normalizedAngle, n tracks the heading.
                    val degrees = (rotation - 360f).toInt()
                    val n = Math.abs(degrees)
                    // Eight sectors around the circle, with north wrapping across 0/360 (350 and
                    // up, or below 10). For example, n = 45 falls in 10..79 and reads northeast,
                    // and n = 360, from rotation 0, reads north.
                    val direction = if (n >= 350 || n < 10) {
                        activity.getString(R.string.compass_north)
                    } else if (n in 280..349) {
                        activity.getString(R.string.compass_northwest)
                    } else if (n in 260..279) {
                        activity.getString(R.string.compass_west)
                    } else if (n in 190..259) {
                        activity.getString(R.string.compass_southwest)
                    } else if (n in 170..189) {
                        activity.getString(R.string.compass_south)
                    } else if (n in 100..169) {
                        activity.getString(R.string.compass_southeast)
                    } else if (n in 80..99) {
                        activity.getString(R.string.compass_east)
                    } else if (n in 10..79) {
                        activity.getString(R.string.compass_northeast)
                    } else {
                        activity.getString(R.string.compass_value_not_available)
                    }
                    val text = "$n° $direction"
                    binding.directionTv.text = text
                    binding.headingTv.text = text
                    // The vibrated flag makes the device vibrate once on entering the window of
                    // qiblaDegree ± 5. For example, with 120 the window is 115..125. Leaving
                    // the window clears the flag, so the next entry vibrates again.
                    if (n in (qiblaDegree - 5)..(qiblaDegree + 5)) {
                        if (!vibrated) {
                            // From API level S the vibrator comes from VibratorManager; below that
                            // it comes from the older VIBRATOR_SERVICE.
                            val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                (getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager)
                                    .defaultVibrator
                            } else {
                                getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                            }
                            // From API level O a VibrationEffect is used; older devices get a
                            // plain 180 ms pulse.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                vibrator.vibrate(VibrationEffects.create())
                            } else {
                                vibrator.vibrate(180L)
                            }
                            vibrated = true
                        }
                        // While the heading is inside the Qibla window both heading texts use the
                        // main color; outside it they are white.
                        val color = ContextCompat.getColor(this, R.color.main)
                        binding.directionTv.setTextColor(color)
                        binding.headingTv.setTextColor(color)
                    } else {
                        vibrated = false
                        binding.directionTv.setTextColor(Color.WHITE)
                        binding.headingTv.setTextColor(Color.WHITE)
                    }
                }
            }
            // Acceleration is shown only while the location dialog is open; the value is dropped
            // otherwise.
            6 -> {
                event as Float
                val dialog = activity.locationDialog
                if (dialog != null) {
                    val text = "${activity.decimalFormat.format(event.toDouble())}m/s²"
                    val view: TextView? = dialog.binding?.accelerationTv
                    view?.text = text
                }
            }
            // Magnetic field strength in microtesla picks a color: up to 20 yellow, above 20 to 70
            // white, above 70 to 90 yellow, above 90 red. Any reading at or below 90 clears
            // isSheetShowing, so a later spike can open the sheet again.
            7 -> {
                event as Float
                with(activity) {
                    binding.strengthValueTv.text = "${event.toInt()}\u03bcT"
                    if (event <= 20.0f) {
                        isSheetShowing = false
                        binding.strengthValueTv.setTextColor(Color.YELLOW)
                    }
                    if (event > 20.0f && event <= 70.0f) {
                        isSheetShowing = false
                        binding.strengthValueTv.setTextColor(Color.WHITE)
                    }
                    if (event > 70.0f && event <= 90.0f) {
                        isSheetShowing = false
                        binding.strengthValueTv.setTextColor(Color.YELLOW)
                    }
                    if (event > 90.0f) {
                        // The interference sheet opens only when none is shown and none is
                        // referenced. Its setup handler is kind 19, which falls into the else
                        // branch below.
                        if (!isSheetShowing && sheet == null) {
                            isSheetShowing = true
                            val callback = MagneticInterferenceDialog()
                            DialogUtils.showDialog(callback, this, QiblaCompassHandler(this, 19))
                            sheet = callback
                        }
                        binding.strengthValueTv.setTextColor(Color.RED)
                    }
                    // An open sheet gets every reading, in every range, not only the readings
                    // above 90.
                    sheet?.setMagneticValue(event.toInt())
                }
            }
            // A pressure of exactly 0 is treated as no reading, and both elevation and pressure
            // show the not-available text.
            8 -> {
                event as Float
                val pressure = event.takeIf { it != 0f }
                if (pressure != null) {
                    try {
                        // Elevation in meters comes from the pressure ratio. At 1013.25 the ratio
                        // is 1, the power is 1, and the altitude is 0; lower pressures give
                        // positive heights.
                        val altitude = 44330000 * (1 - (pressure / 1013.25).pow(0.00019029495718363463))
                        // The same value is given in meters and, multiplied by 3.28084, in feet,
                        // and is shown both on the screen and in the location dialog.
                        val text = "${
                            activity.getString(
                                R.string.compass_unit_meters,
                                activity.decimalFormat.format(altitude),
                            )
                        } (${
                            activity.getString(
                                R.string.compass_unit_feet,
                                activity.decimalFormat.format(altitude * 3.28084),
                            )
                        })"
                        activity.binding.elevationTv.text =
                            "${activity.getString(R.string.compass_elevation)} $text"
                        activity.locationDialog?.setElevation(text)
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                        activity.locationDialog?.setElevation(
                            activity.getString(R.string.compass_value_not_available)
                        )
                    }
                    // The pressure readout is set whether or not the elevation formatting
                    // succeeded.
                    val text = "${activity.decimalFormat.format(pressure.toDouble())}hPa"
                    activity.locationDialog?.setPressure(text)
                } else {
                    activity.locationDialog?.setElevation(
                        activity.getString(R.string.compass_value_not_available)
                    )
                    activity.locationDialog?.setPressure(
                        activity.getString(R.string.compass_value_not_available)
                    )
                }
            }
            // The accuracy text is kept on the activity as well as passed to an open sheet, so a
            // sheet created later can be seeded with it in the else branch.
            9 -> {
                activity.accelerometerAccuracyText = event as String
                activity.sheet?.setAccelerometerAccuracy(event)
            }
            10 -> {
                activity.magneticAccuracyText = event as String
                activity.sheet?.setCompassAccuracy(event)
            }
            // event[0] and event[1] are tilt values, scaled by xScale and yScale. The y axis is
            // inverted so the bubble moves opposite to the reading.
            11 -> {
                event as FloatArray
                with(activity) {
                    val left = event[0] * xScale - binding.bubbleView.width * defaultScale / 2f
                    val halfWidth = binding.bubbleContainer.width / 2
                    // The bubble moves on an axis only when both of its scaled edges stay inside
                    // the container's half-size; otherwise it keeps its previous translation. For
                    // example, with a 200 px container, a 40 px bubble and defaultScale 1,
                    // translationX changes only for scaled x strictly between -80 and 80.
                    if (left > halfWidth * -1) {
                        val right = binding.bubbleView.width * defaultScale / 2f + event[0] * xScale
                        val rightLimit = binding.bubbleContainer.width / 2
                        if (right < rightLimit) {
                            binding.bubbleView.translationX = (event[0] * xScale)
                        }
                    }
                    // The vertical check mirrors the horizontal one, using the container's height
                    // and the negated y value.
                    val halfHeight = (binding.bubbleContainer.height / 2)
                    val top =
                        ((event[1] * -1f * yScale) -
                                (binding.bubbleView.height * defaultScale) / 2f)
                    val topLimit = (halfHeight * -1)
                    if (top > topLimit) {
                        val bottom =
                            (binding.bubbleView.height * defaultScale) / 2f +
                                    event[1] * -1f * yScale
                        val bottomLimit = ((binding.bubbleContainer.height / 2))
                        if (bottom < bottomLimit) {
                            binding.bubbleView.translationY = (event[1] * -1f * yScale)
                        }
                    }
                }
            }
            // Dismissal callback for the location dialog, set in kind 13; dropping the reference
            // stops acceleration and pressure updates reaching a closed dialog.
            12 -> {
                event as BaseBottomSheet
                activity.locationDialog = null
            }
            // Seeds a new location dialog with the last stored coordinates and long-form address,
            // and routes its dismissal to kind 12.
            13 -> {
                // The screen, not the dialog's own activity, inside the with block below.
                val activity = this.activity
                with(event as LocationDialog) {
                    onDismiss = QiblaCompassHandler(activity, 12)
                    setLatitude(activity.latitude)
                    setLongitude(activity.longitude)
                    setAddress(activity.addressText)
                }
            }
            // Gives the interference dialog's positive button a DialogHandler with kind 9, bound
            // to this screen and this dialog.
            14 -> {
                // The screen, not the dialog's own activity, inside the with block below.
                val activity = this.activity
                with(event as MagneticInterferenceDialog) {
                    positiveAction = DialogHandler(activity, 9, this)
                }
            }
            // Replaces the permission dialog's text with the location-permission message, if that
            // dialog is still referenced.
            15 -> {
                event as BaseBottomSheet
                activity.permissionDialog?.setContentText(
                    activity.getString(R.string.compass_need_location_permission)
                )
            }
            // Dismissal callback for the permission dialog; it clears the reference so later kinds
            // find none.
            16 -> {
                event as BaseBottomSheet
                activity.permissionDialog = null
            }
            // Closes the permission dialog and opens the system location settings screen, then
            // clears the reference.
            17 -> {
                event as BaseBottomSheet
                activity.permissionDialog?.dismiss()
                activity.startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                activity.permissionDialog = null
            }
            // Dismissal callback for the interference sheet; clearing sheet lets kind 7 open a new
            // one on the next reading above 90.
            18 -> {
                event as BaseBottomSheet
                activity.sheet = null
            }
            else -> {
                // Configures a newly created magnetic sheet: dismissal routes to kind 18, which
                // clears activity.sheet and lets the sheet open again.
                // The screen, not the dialog's own activity, inside the with block below.
                val activity = this.activity
                // The sheet starts with the accuracy texts stored by kinds 9 and 10, since it may
                // open before the next accuracy change arrives.
                with(event as MagneticInterferenceDialog) {
                    onDismiss = QiblaCompassHandler(activity, 18)
                    setCompassAccuracy(activity.magneticAccuracyText)
                    setAccelerometerAccuracy(activity.accelerometerAccuracyText)
                }
            }
        }
    }
}
