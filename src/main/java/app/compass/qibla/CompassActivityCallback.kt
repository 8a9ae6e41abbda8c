/*
 * Routes location, sensor and dialog events from CompassActivity into UI updates on that activity,
 * picking the handler by an integer index fixed at construction. Location events set the
 * activity's latitude, longitude and locationText and fill the coordinate and address views.
 * Sensor events rotate the compass, label the heading, colour the field-strength readout and move
 * the level bubble. Dialog events install dismiss handlers that null the activity's
 * locationDialog, gpsDialog or magneticDialog, and those shared references decide whether later
 * events reach a dialog or whether a new one may open. Values stored here, such as locationText
 * and the two accuracy texts, are read back when a dialog is later set up.
 */
package app.compass.qibla

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import app.dispatch.CoordinateFormatter
import app.ui.dialog.InfoSheetDialog
import app.ui.dialog.LocationDialog
import app.ui.dialog.MagneticInterferenceDialog
import callbacks.DialogCallback
import com.fenvaro.compass1.ui.compass.CompassActivity
import utils.DialogUtils
import haptics.VibrationEffects
import java.util.Locale
import location.LocationResult
import network.NetworkUtils
import orientation.AzimuthCalculator
import geometry.Vector3
import tools.compass.bubblelevel.R

/**
 * One function type serves as many callbacks: each instance runs only the branch chosen by
 * caseIndex, and the argument must have the type that branch casts to, or the cast throws
 * ClassCastException. Indices 12, 18 and 19 are created from inside this class itself.
 */
class CompassActivityCallback(
        val activity: CompassActivity,
        val caseIndex: Int
) : (Any?) -> Unit {

    /**
     * Branches write to views and start activities directly, which Android allows only on the main
     * thread, so invocation must happen there.
     */
    override fun invoke(it: Any?) {
        when (caseIndex) {
            // Restarts the location service unconditionally, but asks for a location only while
            // the activity is resumed.
            0 -> {
                activity.locationViewModel.restartLocationService()
                if (activity.isResumed) {
                    activity.requestLocation(null)
                }
            }
            1 -> {
                activity.requestLocation()
            }
            // Receives a bare Location with no geocoded address. Coordinates are shown, and the
            // address view gets the failed-location text when a network is available and the
            // no-network text otherwise.
            2 -> {
                it as Location
                activity.latitude = it.latitude
                activity.longitude = it.longitude
                activity.getBinding().latitudeTv.text = CoordinateFormatter.formatLatitude(activity.application, activity.latitude)
                activity.getBinding().longitudeTv.text = CoordinateFormatter.formatLongitude(activity.application, activity.longitude)
                activity.getBinding().currentLocationTv.text = if (NetworkUtils.isNetworkAvailable(activity)) {
                    activity.getString(R.string.compass_failed_get_location)
                } else {
                    activity.getString(R.string.compass_no_network_state)
                }
            }
            3 -> {
                // Receives a geocoded result. It builds a long address for locationText, which
                // index 13 later passes to the location dialog, and a short one for the on-screen
                // label.
                val result = it as LocationResult
                val locationLoadingPb = activity.getBinding().locationLoadingPb
                locationLoadingPb.visibility = View.GONE
                val address = result.address

                val loc = if (NetworkUtils.isNetworkAvailable(activity)) {
                    val addressLine = address.getAddressLine(0)
                    if (!addressLine.isNullOrEmpty()) {
                        val locationStringBuilder = StringBuilder()

                        // Only the default locale's country is compared, so the display language
                        // alone does not switch the order.
                        if (Locale.getDefault()
                                .country == Locale.CHINA.country
                        ) { // 国内地址从大到小拼接，不加分隔符
                            if (!address.adminArea.isNullOrEmpty()) {
                                locationStringBuilder.append(address.adminArea)
                            }
                            if (!address.locality.isNullOrEmpty()) {
                                locationStringBuilder.append(address.locality)
                            }
                            if (!address.subLocality.isNullOrEmpty()) {
                                locationStringBuilder.append(address.subLocality)
                            }
                            if (!address.thoroughfare.isNullOrEmpty()) {
                                locationStringBuilder.append(address.thoroughfare)
                            }
                            if (!address.subThoroughfare.isNullOrEmpty()) {
                                locationStringBuilder.append(address.subThoroughfare)
                            }
                            if (!address.premises.isNullOrEmpty()) {
                                locationStringBuilder.append(address.premises)
                            }
                        } else { // 其他地区从小到大拼接，用逗号分隔
                            if (!address.premises.isNullOrEmpty()) {
                                locationStringBuilder.append(address.premises).append(", ")
                            }
                            if (!address.subThoroughfare.isNullOrEmpty()) {
                                locationStringBuilder.append(address.subThoroughfare).append(", ")
                            }
                            if (!address.thoroughfare.isNullOrEmpty()) {
                                locationStringBuilder.append(address.thoroughfare).append(", ")
                            }
                            if (!address.subLocality.isNullOrEmpty()) {
                                locationStringBuilder.append(address.subLocality).append(", ")
                            }
                            if (!address.locality.isNullOrEmpty()) {
                                locationStringBuilder.append(address.locality).append(", ")
                            }
                            if (!address.adminArea.isNullOrEmpty()) {
                                locationStringBuilder.append(address.adminArea)
                            }
                        }
                        val rawLocation = locationStringBuilder.toString()
                        // 取较长的一个：完整地址行或拼接结果
                        address.getAddressLine(0).takeIf { line -> line.length > rawLocation.length }
                                ?: rawLocation
                    } else {
                        activity.getString(R.string.compass_failed_get_location)
                    }
                } else {
                    activity.getString(R.string.compass_no_network_state)
                }
                // locationText keeps the long form even though the screen shows the short one,
                // because index 13 reads it to fill the location dialog.
                activity.locationText = loc

                val locationStringBuilder = StringBuilder()
                // The short label is built whatever the network state and leaves out premises and
                // subThoroughfare. Example: thoroughfare "Main St", locality "Townsville" and
                // adminArea "North" give "Main St, Townsville, North".
                val shortLocation = if (Locale.getDefault().country == Locale.CHINA.country
                ) {
                    if (!address.adminArea.isNullOrEmpty()) {
                        locationStringBuilder.append(address.adminArea)
                    }
                    if (!address.locality.isNullOrEmpty()) {
                        locationStringBuilder.append(address.locality)
                    }
                    if (!address.subLocality.isNullOrEmpty()) {
                        locationStringBuilder.append(address.subLocality)
                    }
                    if (!address.thoroughfare.isNullOrEmpty()) {
                        locationStringBuilder.append(address.thoroughfare)
                    }
                    locationStringBuilder.toString()
                } else {
                    if (!address.thoroughfare.isNullOrEmpty()) {
                        locationStringBuilder.append(address.thoroughfare).append(", ")
                    }
                    if (!address.subLocality.isNullOrEmpty()) {
                        locationStringBuilder.append(address.subLocality).append(", ")
                    }
                    if (!address.locality.isNullOrEmpty()) {
                        locationStringBuilder.append(address.locality).append(", ")
                    }
                    if (!address.adminArea.isNullOrEmpty()) {
                        locationStringBuilder.append(address.adminArea)
                    }
                    locationStringBuilder.toString()
                }

                // Coordinates come from the geocoded address and replace any set earlier by index
                // 2, so the coordinate views match the address shown.
                activity.latitude = address.latitude
                activity.longitude = address.longitude
                activity.getBinding().currentLocationTv.text = shortLocation
                activity.getBinding().latitudeTv.text = CoordinateFormatter.formatLatitude(activity.application, activity.latitude)
                activity.getBinding().longitudeTv.text = CoordinateFormatter.formatLongitude(activity.application, activity.longitude)
            }
            4 -> {
                // Only hides the loading spinner. Earlier coordinates and text stay in place.
                val locationLoadingPb = activity.getBinding().locationLoadingPb
                locationLoadingPb.visibility = View.GONE
            }
            5 -> {
                it as Pair<*, *>

                // The pair must hold the accelerometer vector first and the magnetometer vector
                // second.
                val accelerometer = it.first as Vector3
                val magnetometer = it.second as Vector3
                var rotationAngle = AzimuthCalculator.getAzimuth(
                    accelerometer, magnetometer, activity.windowManager
                )
                // Kotlin's % keeps the sign of the dividend, so -30 stays -30 and the next line
                // lifts it to 330. The result lies in [0, 360).
                rotationAngle %= 360
                if (rotationAngle < 0) rotationAngle += 360
                // The dial turns by the negative of the azimuth, opposite to the heading.
                activity.getBinding().compassView.rotateTo(
                    rotationAngle * -1, true
                )
                // The heading text is read back from the view's rotation rather than from
                // rotationAngle, then normalised to [0, 360) the same way.
                var rotation = activity.getBinding().compassView.rotation % 360
                if (rotation < 0) rotation += 360
                // degrees is 360 minus the rotation, truncated toward zero. Rotation 270 gives
                // |-90| = 90, East. Rotation 0 gives 360, North by the first test. Rotation 359.5
                // gives 0. Values run from 0 to 360.
                val degrees = Math.abs((rotation - 360f).toInt())
                // The bands are 20 degrees wide for the four cardinal points and 70 wide for the
                // diagonals, and North wraps across 360.
                var direction = if (degrees >= 350 || degrees < 10) {
                    activity.getString(R.string.compass_north)
                } else if (280 <= degrees && degrees < 350) {
                    activity.getString(R.string.compass_northwest)
                } else if (260 <= degrees && degrees < 280) {
                    activity.getString(R.string.compass_west)
                } else if (190 <= degrees && degrees < 260) {
                    activity.getString(R.string.compass_southwest)
                } else if (170 <= degrees && degrees < 190) {
                    activity.getString(R.string.compass_south)
                } else if (100 <= degrees && degrees < 170) {
                    activity.getString(R.string.compass_southeast)
                } else if (80 <= degrees && degrees < 100) {
                    activity.getString(R.string.compass_east)
                } else if (10 <= degrees && degrees < 80) {
                    activity.getString(R.string.compass_northeast)
                } else {
                    activity.getString(R.string.compass_value_not_available)
                }

                val directionAngle = "$degrees° $direction"
                activity.getBinding()
                    .directionTv
                    .text = directionAngle
                // The same text goes to both views, and both are recoloured together below.
                activity.getBinding().headingTv.text = directionAngle

                // Outside qibla mode neither the colours nor the vibrated latch change, so they
                // keep the state they had when the mode was left.
                if (activity.qiblaMode) {
                    // 朝向度数
                    if (degrees == 284) {
                        // vibrated is a latch: the device vibrates once on hitting exactly
                        // 284. It only vibrates again after the heading leaves 284 and the flag is
                        // reset below.
                        if (!activity.vibrated) {
                            // Android 12 (S) and later get the default vibrator through
                            // VibratorManager; earlier releases use VIBRATOR_SERVICE.
                            val vibrator = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                val vibratorManager = activity.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                                vibratorManager.defaultVibrator
                            } else {
                                activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                            })
                            // Before Android 8 (O), a fixed 180 ms pulse is sent through the
                            // duration overload.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                vibrator.vibrate(VibrationEffects.create())
                            } else {
                                vibrator.vibrate(180L)
                            }
                            activity.vibrated = true
                        }

                        activity.getBinding().directionTv.setTextColor(ContextCompat.getColor(activity, R.color.main))
                        activity.getBinding().headingTv.setTextColor(ContextCompat.getColor(activity, R.color.main))
                    } else {
                        activity.vibrated = false
                        activity.getBinding().directionTv.setTextColor(Color.WHITE)
                        activity.getBinding().headingTv.setTextColor(Color.WHITE)
                    }
                }
            }
            6 -> {
                it as Float
                // Acceleration is shown only while a location dialog exists. With no dialog, or a
                // dialog without a binding, the reading is dropped and not stored.
                val locationDialog = activity.locationDialog
                if (locationDialog != null) {
                    val acceleration = activity.decimalFormat.format(it.toDouble()) + "m/s²"
                    val tvAccelerationValue = locationDialog.binding?.accelerationTv
                    tvAccelerationValue?.text = acceleration
                }
            }
            7 -> {
                it as Float
                val binding = activity.getBinding()
                // toInt truncates, so 90.7 displays as "90μT" while the band test below still sees
                // it as above 90 and colours it red.
                binding.strengthValueTv.text = "${it.toInt()}μT"
                // Colour bands: 20 or below is yellow, (20, 70] is white, (70, 90] is yellow, and
                // above 90 is red. Any value at or below 90 clears isMagneticDialogShowing, so a later spike can
                // open the dialog again.
                if (it <= 20) {
                    activity.isMagneticDialogShowing = false; binding.strengthValueTv.setTextColor(Color.YELLOW)
                }
                if (20 < it && it <= 70) {
                    activity.isMagneticDialogShowing = false; binding.strengthValueTv.setTextColor(Color.WHITE)
                }
                if (70 < it && it <= 90) {
                    activity.isMagneticDialogShowing = false; binding.strengthValueTv.setTextColor(Color.YELLOW)
                }
                if (90 < it) {
                    // The dialog opens once per excursion above 90. isMagneticDialogShowing blocks repeats while
                    // the value stays high, and magneticDialog blocks a second dialog while one is
                    // shown.
                    if (!activity.isMagneticDialogShowing && activity.magneticDialog == null) {
                        activity.isMagneticDialogShowing = true
                        val dialog = MagneticInterferenceDialog()
                        // Index 19 reaches the else branch, which fills the dialog and sets its
                        // dismiss callback to index 18, which clears magneticDialog.
                        DialogUtils.showDialog(dialog, activity, CompassActivityCallback(activity, 19))
                        // Assigned right after showDialog, so the setMagneticValue call at the end
                        // of this branch already reaches the new dialog.
                        activity.magneticDialog = dialog
                    }
                    binding.strengthValueTv.setTextColor(Color.RED)
                }
                // 更新弹窗中的地磁值
                activity.magneticDialog?.setMagneticValue(it.toInt())
            }
            8 -> {
                // No reading, or a reading of exactly 0, shows "not available" for both elevation
                // and pressure.
                val pressure = it as Float?
                if (pressure == null || pressure == 0f) {
                    activity.locationDialog?.setElevation(activity.getString(R.string.compass_value_not_available))
                    activity.locationDialog?.setPressure(activity.getString(R.string.compass_value_not_available))
                } else {
                    // Example: a pressure of exactly 1013.25 makes the power 1, so the altitude is
                    // 0. Lower pressures give a ratio under 1 and a positive altitude.
                    try {
                        // 由气压估算海拔
                        val altitude = (1.0 - Math.pow(pressure!! / 1013.25, 0.00019029495718363463)) * 44330000.0
                        // Feet are derived from the metre value with the factor 3.28084. Both go
                        // through decimalFormat before they are inserted into the unit strings.
                        val meters = activity.getString(R.string.compass_unit_meters, activity.decimalFormat.format(altitude)); val feet = activity.getString(R.string.compass_unit_feet, activity.decimalFormat.format(3.28084 * altitude)); val altitudeString = "$meters ($feet)"
                        // The main screen shows the elevation label followed by the altitude,
                        // while the dialog gets the altitude alone.
                        activity.getBinding().elevationTv.text = activity.getString(R.string.compass_elevation) + " " + altitudeString; activity.locationDialog?.setElevation(altitudeString)
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                        activity.locationDialog?.setElevation(activity.getString(R.string.compass_value_not_available))
                    }
                    // Pressure is shown even when the altitude step threw, because this line sits
                    // outside the try.
                    val pressureString = activity.decimalFormat.format(pressure!!.toDouble()) + "hPa"; activity.locationDialog?.setPressure(pressureString)
                }
            }
            9 -> {
                it as String
                // Stored on the activity as well as pushed to any open magnetic dialog, so the
                // else branch can seed a dialog opened later.
                activity.accelerometerAccuracyText = it
                activity.magneticDialog?.setAccelerometerAccuracy(it)
            }
            10 -> {
                it as String
                // Mirrors index 9 for compass accuracy: stored for later dialogs and pushed to an
                // open one.
                activity.magneticAccuracyText = it
                activity.magneticDialog?.setCompassAccuracy(it)
            }
            11 -> {
                it as FloatArray

                // A position is applied only if the whole scaled bubble stays inside the
                // container; otherwise the bubble keeps its last translation on that axis.
                // Example: container 400 wide, bubble 40, defaultScale 1, xScale 10. x = 15 puts
                // the edges at 130 and 170, inside ±200, so translationX becomes 150. x = 19 puts
                // the right edge at 210, and the move is skipped.
                if (it[0] * activity.xScale - activity.getBinding().bubbleView.width * activity.defaultScale / 2 > activity.getBinding().bubbleContainer.width / 2 * -1) {
                    if (it[0] * activity.xScale + activity.getBinding().bubbleView.width * activity.defaultScale / 2 < activity.getBinding().bubbleContainer.width / 2) {
                        activity.getBinding().bubbleView.translationX = it[0] * activity.xScale
                    }
                }
                // The Y reading is negated before scaling, so a positive it[1] moves the bubble up
                // on screen. The same containment test applies vertically.
                if ((it[1] * -1) * activity.yScale - activity.getBinding().bubbleView.height * activity.defaultScale / 2 > activity.getBinding().bubbleContainer.height / 2 * -1) {
                    if ((it[1] * -1) * activity.yScale + activity.getBinding().bubbleView.height * activity.defaultScale / 2 < activity.getBinding().bubbleContainer.height / 2) {
                        activity.getBinding().bubbleView.translationY = it[1] * -1 * activity.yScale
                    }
                }
            }
            12 -> {
                // Dismiss handler installed by index 13. Once the reference is cleared, indices 6
                // and 8 no longer write into the closed dialog.
                activity.locationDialog = null
            }
            13 -> {
                // Set-up hook for a new location dialog: it fills the current coordinates and the
                // stored long address, and makes index 12 its dismiss handler.
                it as LocationDialog
                it.onDismiss = CompassActivityCallback(activity, 12)
                it.setLatitude(activity.latitude)
                it.setLongitude(activity.longitude)
                it.setAddress(activity.locationText)
            }
            14 -> {
                it as InfoSheetDialog
                // Passes index 7 and the sheet itself to DialogCallback as the sheet's action
                // handler.
                it.onAction = DialogCallback(activity, 7, it)
            }
            15 -> {
                // Only changes the text of a GPS dialog that is already open. When gpsDialog is
                // null, nothing happens.
                activity.gpsDialog?.setContentText(
                    activity.getString(
                        R.string.compass_need_location_permission
                    )
                )
            }
            16 -> {
                activity.gpsDialog = null
            }
            17 -> {
                // Closes the GPS prompt first, then opens the system location settings screen, and
                // clears the reference last.
                activity.gpsDialog?.dismiss()
                activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                activity.gpsDialog = null
            }
            18 -> {
                // Dismiss handler for the magnetic dialog. Once magneticDialog is null and the
                // field has come back to 90 or below, index 7 may open a new dialog.
                activity.magneticDialog = null
            }
            else -> {
                // Reached for index 19 and any other unlisted index. The dismiss callback (18)
                // frees magneticDialog so the next strong field can open a new dialog.
                it as MagneticInterferenceDialog
                it.onDismiss = CompassActivityCallback(activity, 18)
                // If index 9 or 10 has not fired yet, the dialog gets whatever text the activity
                // held before any reading.
                it.setCompassAccuracy(activity.magneticAccuracyText)
                it.setAccelerometerAccuracy(activity.accelerometerAccuracyText)
            }
        }
    }

}
