/*
 * Runs the compass screen: it shows heading and sensor readings from an orientation view model,
 * and location from a location view model, and offers dialogs for location, GPS settings and
 * sensor accuracy. onCreate attaches LiveData observers that route each stream to a
 * CompassActivityCallback with its own index. onResume registers the sensor listeners, posts the
 * view model's polling tasks and starts the location service; onPause undoes each of these.
 * refreshLocation decides from the GPS provider state and the location permission whether to show
 * a GPS dialog, request permissions or restart the location lookup. Coordinates of 0.0 are treated
 * as unknown by both refreshLocation and updateVisibility.
 */
package com.fenvaro.compass1.ui.compass

import android.content.Context
import android.hardware.SensorManager
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.map.callbacks.PermissionDeniedHandler
import com.fenvaro.compass1.viewmodel.LocationViewModel
import utils.DialogUtils
import com.gyf.immersionbar.ImmersionBar
import databinding.CompassBinding
import dialog.LocationPermissionDialog
import dialog.PermissionRequest
import dialogs.GpsSettingsDialog
import app.ui.dialog.LocationDialog
import app.ui.dialog.MagneticInterferenceDialog
import base.BaseBottomSheet
import app.dispatch.CoordinateFormatter
import handlers.PermissionGrantedHandler
import helpers.ActivityHelper
import permission.PermissionHelper
import provider.AppProvider
import app.compass.qibla.CompassActivityCallback
import qibla.LocationTimeoutTimer
import qibla.CompassAction
import qibla.NoOpObserver
import app.compass.sensor.OrientationViewModel
import preferences.AppServices
import tasks.ActivityTask
import tools.compass.bubblelevel.R
import utils.PermissionUtils
import java.text.DecimalFormat

class CompassActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        const val DEFAULT_STATE = 0

        // Bit 0 of flags requests the location permissions first; bit 1 drops the callback.
        @JvmStatic
        fun refreshLocation(activity: CompassActivity, onReady: (() -> Unit)?, flags: Int) {
            val showRationale = (flags and 1) != 0
            val silent = (flags and 2) != 0
            val effectiveOnReady = if (silent) null else onReady

            // When the location feature is off in the app settings, this returns before any text,
            // dialog or permission request is touched.
            if (!AppServices.getInstance(activity.application).isLocationEnabled()) return

            // Without a network, the cached locationText is cleared. The method carries on to the
            // GPS check.
            if (!PermissionUtils.isNetworkAvailable(activity)) {
                activity.locationText = ""
                activity.binding.currentLocationTv.text = activity.getString(R.string.compass_no_network_state)
            }

            // The safe cast and the == true comparison mean that a missing location service counts
            // as GPS off.
            val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            val gpsOn = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
            // With GPS off, the coordinates are reset to 0.0. updateVisibility then leaves the
            // latitude and longitude views at "-" instead of formatting stale values.
            if (!gpsOn) {
                activity.locationText = ""
                activity.latitude = 0.0
                activity.longitude = 0.0
                activity.binding.currentLocationTv.text = activity.getString(R.string.compass_click_get_location)
                activity.binding.latitudeTv.text = "-"
                activity.binding.longitudeTv.text = "-"
                // A new GPS dialog is built only while gpsDialog is null, so repeated calls do not
                // stack dialogs. Its three listeners are attached right after showDialog is
                // called.
                if (activity.gpsDialog == null) {
                    activity.gpsDialog = LocationPermissionDialog()
                    DialogUtils.showDialog(activity.gpsDialog, activity, null)
                    activity.gpsDialog?.initListener = CompassActivityCallback(activity, 15)
                    activity.gpsDialog?.onDismiss = CompassActivityCallback(activity, 16)
                    activity.gpsDialog?.confirmListener = CompassActivityCallback(activity, 17)
                }
            } else {
                activity.binding.currentLocationTv.text = activity.getString(R.string.compass_click_get_location)
                if (showRationale) {
                    val perms = arrayOf(
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"
                    )
                    val req = PermissionRequest()
                    // Only the granted path gets onReady. On denial, PermissionDeniedHandler runs
                    // and onReady is never called.
                    req.onGranted = PermissionGrantedHandler(activity, 8, effectiveOnReady)
                    req.onDenied = PermissionDeniedHandler(activity, 1)
                    PermissionHelper.request(activity, req, *perms)
                } else if (PermissionUtils.hasLocationPermission(activity)) {
                    // The text was set to the prompt just above, so every call with permission
                    // held restarts the location service and shows the loading message.
                    if (activity.binding.currentLocationTv.text.toString() == activity.getString(R.string.compass_click_get_location)) {
                        activity.locationText = ""
                        activity.locationViewModel.restartLocationService()
                        activity.binding.currentLocationTv.text = activity.getString(R.string.compass_get_location_loading2_tips)
                        // Cancelling before starting restarts the timeout from zero. Without the
                        // cancel, an earlier countdown could still be running.
                        activity.locationTimeout.cancel()
                        activity.locationTimeout.start()
                    }
                    // onReady runs once the lookup has been restarted. It does not wait for a
                    // location fix to arrive.
                    effectiveOnReady?.invoke()
                } else {
                    // With no permission and no request made, the screen shows only the prompt and
                    // dashes. No dialog appears.
                    activity.binding.currentLocationTv.text = activity.getString(R.string.compass_click_get_location)
                    activity.binding.latitudeTv.text = "-"
                    activity.binding.longitudeTv.text = "-"
                }
            }
        }
    }

    var gpsDialog: LocationPermissionDialog? = null
    var locationDialog: LocationDialog? = null
    var sheetDialog: BaseBottomSheet? = null
    /**
     * 0.0 stands for "no coordinate yet" in updateVisibility. A real value of exactly 0.0 is
     * therefore never displayed.
     */
    var latitude = 0.0
    var longitude = 0.0
    var isMagneticDialogShowing = false
    var xScale = 0f
    var yScale = 0f
    var qiblaMode = false
    var locationReady = false

    // Set to true while the activity is resumed.
    // Its JVM name keeps it apart from Activity's own isResumed, which the platform hides from
    // apps but the Robolectric runtime holds.
    @get:JvmName("isScreenResumed")
    @set:JvmName("setScreenResumed")
    var isResumed = false

    // Which of the two container setups was used in onCreate.
    var usesLegacyCallbacks = false

    /**
     * The property's default JVM getter would be getBinding, which would clash with the explicit
     * getBinding() below. Renaming the getter avoids that signature conflict.
     */
    @get:JvmName("compassBinding")
    val binding by lazy { CompassBinding.inflate(layoutInflater) }

    /** The binding under the name the callbacks use. */
    fun getBinding() = binding

    /** Latches the Qibla vibration while the heading stays on the Qibla direction. */
    var vibrated = false

    /** The magnetic interference dialog while it is shown. */
    var magneticDialog: MagneticInterferenceDialog? = null

    /** Looks for the location again, without asking for the permission. */
    fun requestLocation(onReady: (() -> Unit)? = null) = refreshLocation(this, onReady, 0)
    val compassViewModel: OrientationViewModel by viewModels()
    val locationViewModel: LocationViewModel by viewModels()
    /**
     * Formats to one decimal place, so 12.345 becomes "12.3".
     */
    val decimalFormat: DecimalFormat = DecimalFormat("0.0")
    var locationText = ""
    var magneticAccuracyText = ""
    var accelerometerAccuracyText = ""
    val defaultScale = 1f

    /**
     * The timer is created with the activity itself. onDestroy cancels it so that it cannot fire
     * after the screen is gone.
     */
    val locationTimeout: LocationTimeoutTimer = LocationTimeoutTimer(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding here is its first access, so the lazy inflation happens now, inside
        // onCreate.
        setContentView(binding.root)
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.main_bg)
            .navigationBarColor(R.color.main_bg)
            .statusBarDarkFont(false)
            .navigationBarDarkIcon(false)
            .init()

        binding.compassLayout.post(ActivityTask(this, 17))
        // The extra is absent on a normal launch, so Qibla mode defaults to false.
        qiblaMode = intent.getBooleanExtra("intent_show_qibla", false)
        binding.compassView.setQiBlaMode(qiblaMode)
        binding.compassView.touchEnabled = false

        // The chosen mode is recorded in usesLegacyCallbacks so that onDestroy calls the matching
        // detach method.
        if (ActivityHelper.isLifecycleMode()) {
            usesLegacyCallbacks = false
            ActivityHelper.attachWithLifecycle(lifecycle, binding.adLayout, CompassAction(this, 1))
        } else {
            usesLegacyCallbacks = true
            ActivityHelper.attach(binding.adLayout, CompassAction(this, 2))
        }

        // Every observer is bound to this activity's lifecycle. Updates therefore stop once it is
        // destroyed, and no manual removal is needed.
        AppProvider.obtain(application).statusLiveData.observe(this, Observer(CompassActivityCallback(this, 0)))
        val locationVm = locationViewModel
        locationVm.providerData.observe(this, Observer(CompassActivityCallback(this, 1)))
        // Status updates are observed but ignored.
        locationVm.statusData.observe(this, Observer(NoOpObserver.INSTANCE))
        locationVm.locationData.observe(this, Observer(CompassActivityCallback(this, 2)))
        locationVm.addressData.observe(this, Observer(CompassActivityCallback(this, 3)))
        locationVm.addressNotFoundData.observe(this, Observer(CompassActivityCallback(this, 4)))

        binding.backLayout.setOnClickListener(this)
        binding.accuracyLayout.setOnClickListener(this)
        binding.locationLayout.setOnClickListener(this)
        binding.currentLocationTv.setOnClickListener(this)
        binding.mapsLayout.setOnClickListener(this)

        val compassVm = compassViewModel
        compassVm.azimuthData.observe(this, Observer(CompassActivityCallback(this, 5)))
        compassVm.accelerationData.observe(this, Observer(CompassActivityCallback(this, 6)))
        compassVm.strengthData.observe(this, Observer(CompassActivityCallback(this, 7)))
        compassVm.pressureData.observe(this, Observer(CompassActivityCallback(this, 8)))
        compassVm.accelAccuracyData.observe(this, Observer(CompassActivityCallback(this, 9)))
        compassVm.compassAccuracyData.observe(this, Observer(CompassActivityCallback(this, 10)))
        compassVm.gravityData.observe(this, Observer(CompassActivityCallback(this, 11)))
    }

    override fun onResume() {
        super.onResume()
        isResumed = true

        val app = application
        // The keep-screen-on setting is read on every resume, so a change made elsewhere takes
        // effect when the user returns.
        if (AppServices.getInstance(app).isKeepScreenOn()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        updateVisibility()
        val compassVm = compassViewModel
        // The accelerometer, magnetometer and gravity sensors report at game rate. The pressure
        // sensor, registered below, reports at the fastest rate.
        compassVm.sensorManager?.registerListener(compassVm, compassVm.accelerometer, SensorManager.SENSOR_DELAY_GAME)
        compassVm.sensorManager?.registerListener(compassVm, compassVm.magnetometer, SensorManager.SENSOR_DELAY_GAME)
        compassVm.sensorManager?.registerListener(compassVm, compassVm.gravitySensor, SensorManager.SENSOR_DELAY_GAME)
        // Each running flag is set before its task is posted. onPause clears the same flags and
        // removes the same tasks, keeping the two methods symmetric.
        compassVm.accelerationRunning = true
        val handler = compassVm.handler
        handler.post(compassVm.accelerationTask)
        compassVm.strengthInterval = 200L
        compassVm.strengthRunning = true
        handler.post(compassVm.strengthTask)
        compassVm.pressureRunning = true
        handler.post(compassVm.pressureTask)
        compassVm.sensorManager?.registerListener(compassVm, compassVm.pressureSensor, SensorManager.SENSOR_DELAY_FASTEST)
        // The location service runs only between onResume and onPause.
        locationViewModel.startLocationService()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        val compassVm = compassViewModel
        // Every listener and task started in onResume is stopped here, so sensors and polling are
        // off while the screen is paused.
        compassVm.sensorManager?.unregisterListener(compassVm, compassVm.magnetometer)
        compassVm.sensorManager?.unregisterListener(compassVm, compassVm.accelerometer)
        compassVm.sensorManager?.unregisterListener(compassVm, compassVm.gravitySensor)
        compassVm.accelerationRunning = false
        val handler = compassVm.handler
        handler.removeCallbacks(compassVm.accelerationTask)
        compassVm.strengthRunning = false
        handler.removeCallbacks(compassVm.strengthTask)
        compassVm.pressureRunning = false
        handler.removeCallbacks(compassVm.pressureTask)
        compassVm.sensorManager?.unregisterListener(compassVm, compassVm.pressureSensor)
        locationViewModel.stopLocationService()
    }

    override fun onDestroy() {
        super.onDestroy()
        isResumed = false
        isMagneticDialogShowing = false
        locationTimeout.cancel()
        // The detach call must match the attach mode chosen in onCreate.
        if (usesLegacyCallbacks) {
            ActivityHelper.detach(binding.adLayout)
        } else {
            ActivityHelper.detachWithLifecycle(binding.adLayout)
        }
    }

    override fun onClick(view: View?) {
        // The nested checks amount to a dispatch on view id. A null view or an unlisted id does
        // nothing.
        val viewId = view?.id
        if (viewId == null || viewId != R.id.back_layout) {
            if (viewId == null || viewId != R.id.accuracy_layout) {
                if (viewId == null || viewId != R.id.location_layout) {
                    if (viewId == null || viewId != R.id.current_location_tv) {
                        // The maps action and the accuracy action below are both handed to
                        // ActivityHelper together with a CompassAction.
                        if (viewId != null && viewId == R.id.maps_layout) {
                            ActivityHelper.performAction(this, CompassAction(this, 6))
                        }
                    } else if (binding.currentLocationTv.text.toString() == getString(R.string.compass_click_get_location)) {
                        refreshLocation(this, CompassAction(this, 5), 1)
                    }
                } else if (AppServices.getInstance(application).isLocationEnabled()) {
                    // The dialog is kept in locationDialog after being shown. When location is
                    // disabled, a GPS settings dialog is shown instead and no reference to it is
                    // kept.
                    val dialog = LocationDialog()
                    DialogUtils.showDialog(dialog, this, CompassActivityCallback(this, 13))
                    locationDialog = dialog
                } else {
                    DialogUtils.showDialog(GpsSettingsDialog(), this, CompassActivityCallback(this, 14))
                }
            } else {
                ActivityHelper.performAction(this, CompassAction(this, 3))
            }
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    fun updateVisibility() {
        // Preferences missing from storage default to true, so each row starts visible.
        val showMagnetic = AppServices.getInstance(application).getPreferences().getBoolean("show_magnetic_field", true)
        binding.strengthTv.visibility = if (showMagnetic) View.VISIBLE else View.GONE
        binding.strengthValueTv.visibility = if (showMagnetic) View.VISIBLE else View.GONE

        val locationEnabled = AppServices.getInstance(application).isLocationEnabled()
        // INVISIBLE keeps the compass value's space in the layout. compassValue2Tv takes the
        // opposite visibility, so exactly one of the two is visible.
        binding.compassValueTv.visibility = if (locationEnabled) View.VISIBLE else View.INVISIBLE
        binding.currentLocationTv.visibility = if (locationEnabled) View.VISIBLE else View.GONE
        binding.compassValue2Tv.visibility = if (locationEnabled) View.GONE else View.VISIBLE

        if (locationEnabled) {
            val showCoord = AppServices.getInstance(application).getPreferences().getBoolean("show_latitude_longitude", true)
            binding.latitudeTv.visibility = if (showCoord) View.VISIBLE else View.GONE
            binding.longitudeTv.visibility = if (showCoord) View.VISIBLE else View.GONE
            val showElev = AppServices.getInstance(application).getPreferences().getBoolean("show_elevation", true)
            binding.elevationTv.visibility = if (showElev) View.VISIBLE else View.GONE
        } else {
            binding.latitudeTv.visibility = View.GONE
            binding.longitudeTv.visibility = View.GONE
            binding.elevationTv.visibility = View.GONE
        }

        // Only non-zero values are written. After a GPS reset to 0.0, the "-" set by
        // refreshLocation stays in place.
        if (latitude != 0.0) binding.latitudeTv.text = CoordinateFormatter.formatLatitude(application, latitude)
        if (longitude != 0.0) binding.longitudeTv.text = CoordinateFormatter.formatLongitude(application, longitude)
    }
}
