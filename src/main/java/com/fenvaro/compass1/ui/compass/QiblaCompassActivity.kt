/*
 * Runs a Qibla compass screen that turns sensor readings and a location fix into a dial, readouts
 * and a bearing toward Mecca. Orientation and location LiveData from two view models feed numbered
 * QiblaCompassHandler and QiblaCompassCallback instances. getLocation checks the app's location
 * setting, GPS and permissions, then restarts the location service and a countdown timer.
 * showQiblaDirection converts coordinates into qiblaDegree for the compass view. Sensor listeners
 * and polling tasks are registered in onResume and removed in onPause, so readings only arrive
 * while the screen is in front. A latitude and longitude of 0.0 together mean no fix yet, and
 * updateVisibility and onResume test for that.
 */
package com.fenvaro.compass1.ui.compass

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.hardware.SensorManager
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.fenvaro.compass1.viewmodel.LocationViewModel
import utils.DialogUtils
import com.gyf.immersionbar.ImmersionBar
import ads.ActivityHelper
import databinding.CompassBinding
import dialog.LocationPermissionDialog
import dialog.PermissionRequest
import app.dispatch.CoordinateFormatter
import app.map.callbacks.PermissionDeniedHandler
import permission.PermissionHelper
import permission.PermissionGrantedCallback
import qibla.QiblaCompassCallback
import app.compass.qibla.QiblaCompassHandler
import qibla.QiblaCountDownTimer
import provider.AppProvider
import app.compass.sensor.OrientationViewModel
import preferences.AppServices
import app.ui.dialog.LocationDialog
import base.BaseBottomSheet
import app.ui.dialog.MagneticInterferenceDialog
import tasks.QiblaLayoutTask
import tools.compass.bubblelevel.R
import utils.PermissionUtils
import java.text.DecimalFormat
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

class QiblaCompassActivity :
    AppCompatActivity(), View.OnClickListener {
    /**
     * Inflated on first access. onCreate touches it first through setContentView, so every later
     * access reuses that same view tree.
     */
    val binding: CompassBinding by lazy {
        CompassBinding.inflate(layoutInflater)
    }
    private val orientationModel by viewModels<OrientationViewModel>()
    val locationViewModel by viewModels<LocationViewModel>()

    /**
     * This holds a latitude. It is passed as the latitude argument of showQiblaDirection and formatted
     * with formatLatitude.
     */
    var latitude = 0.0

    /**
     * Paired with latitude. onResume treats both being 0.0 as having no fix.
     */
    var longitude = 0.0
    /**
     * Set when getLocation shows the GPS prompt. While it is non-null, later calls with GPS off
     * show no further dialog.
     */
    var permissionDialog: LocationPermissionDialog? = null
    /**
     * True only when onCreate took the loadBanner path. onDestroy reads it to choose the destroy
     * call that matches how the banner was loaded.
     */
    private var useLifecycleAd = false
    var locationDialog: LocationDialog? = null
    private var optionsDialog: BaseBottomSheet? = null

    /**
     * Bearing in whole degrees from 0 to 359, written by showQiblaDirection and copied into
     * compassView.qiblaAngle.
     */
    var qiblaDegree = 0
    var isLocationRequested = false



    /**
     * The arrow's scale: pixels a m/s² of gravity moves it across and up.
     */
    var xScale = 0F
    var yScale = 0F
    private var isResumed = false

    private var hasLocationFix = false

    /**
     * Always formats with one decimal place, so 9.806 becomes "9.8".
     */
    val decimalFormat = DecimalFormat("0.0")
    var addressText = ""
    var accelerometerAccuracyText:String = ""
    var magneticAccuracyText = ""
    val defaultScale = 1.0f



    /**
     * Created together with the activity. getLocation restarts it on each new location request,
     * and onDestroy cancels it.
     */
    private val locationTimer = QiblaCountDownTimer(this, 1)

    var vibrated = false
    var isSheetShowing = false
    var sheet: MagneticInterferenceDialog? = null

    /**
     * 获取位置信息
     * @param isNeedEnable 是否需要重新申请权限，true：需要，false：不需要
     */
    private fun getLocation(
        isNeedEnable: Boolean = true,
        onPermissionsGranted: (() -> Unit)? = null
    ) {
        // When the app's location setting is off, nothing happens: the text is not changed and
        // onPermissionsGranted is never called.
        if (AppServices.getInstance(application).isLocationEnabled()) {
            // 无网络时显示网络状态检测提示
            if (!PermissionUtils.isNetworkAvailable(this@QiblaCompassActivity)) {
                addressText = ""
                binding.currentLocationTv.text = getString(R.string.compass_no_network_state)
            }
            // The nullable cast plus the != true test send a missing LocationManager down the same
            // branch as GPS being off.
            val lm: LocationManager? = this@QiblaCompassActivity.getSystemService(
                Context.LOCATION_SERVICE
            ) as LocationManager?
            if (lm?.isProviderEnabled(LocationManager.GPS_PROVIDER) != true) {
                // 如果GPS未开启
                addressText = ""
                // Zeroing both coordinates puts the screen back into the no-fix state that
                // onResume and updateVisibility check for.
                latitude = 0.0
                longitude = 0.0
                binding.compassView.reset()
                // 显示点击获取朝拜方向提示
                binding.currentLocationTv.text = getString(R.string.compass_click_get_qibla_angle)
                binding.latitudeTv.text = "-"
                binding.longitudeTv.text = "-"
                // The field guard stops repeated calls, made while GPS stays off, from stacking
                // new dialogs on top of the first one.
                if (permissionDialog == null) {
                    DialogUtils.showDialog(
                        LocationPermissionDialog().also { permissionDialog = it },
                        this@QiblaCompassActivity,
                        null
                    )
                    // The listeners are attached after showDialog. Each one is a
                    // QiblaCompassHandler bound to this activity, and each uses its own kind
                    // number.
                    permissionDialog?.initListener =
                        QiblaCompassHandler(this@QiblaCompassActivity, 15)
                    permissionDialog?.onDismiss =
                        QiblaCompassHandler(this@QiblaCompassActivity, 16)
                    permissionDialog?.confirmListener =
                        QiblaCompassHandler(this@QiblaCompassActivity, 17)
                }
            } else {
                // GPS已开启时显示点击获取朝拜方向提示
                binding.currentLocationTv.text = getString(R.string.compass_click_get_qibla_angle)
                // With isNeedEnable set, the permission request runs first. onPermissionsGranted
                // is handed to PermissionGrantedCallback and is not invoked directly in this
                // branch.
                if (isNeedEnable) {
                    PermissionHelper.request(
                        this@QiblaCompassActivity, PermissionRequest().apply {
                            onGranted = PermissionGrantedCallback(
                                this@QiblaCompassActivity,
                                10,
                                onPermissionsGranted
                            )
                            onDenied = PermissionDeniedHandler(this@QiblaCompassActivity, 2)
                        }, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                } else {
                    // Without a new request, an existing grant is checked directly. If it is
                    // missing, the coordinate rows fall back to "-" and nothing is started.
                    if (PermissionUtils.hasLocationPermission(this@QiblaCompassActivity)) {
                        // 当前为等待定位状态时启动定位
                        if (binding.currentLocationTv.text.toString() ==
                            getString(R.string.compass_click_get_qibla_angle)
                        ) {
                            addressText = ""
                            // 启动定位
                            locationViewModel.restartLocationService()
                            // 显示定位加载提示
                            binding.currentLocationTv.text =
                                getString(R.string.compass_get_location_loading2_tips)
                            // Cancelling before starting restarts the countdown from the beginning
                            // on every location request.
                            locationTimer.cancel()
                            locationTimer.start()
                        }
                        // Runs whenever permission is already held, even if the text check above
                        // did not start the location service.
                        onPermissionsGranted?.invoke()
                    } else {
                        // 无定位权限时重置显示
                        binding.currentLocationTv.text = getString(R.string.compass_click_get_qibla_angle)
                        binding.latitudeTv.text = "-"
                        binding.longitudeTv.text = "-"
                    }
                }
            }
        }
    }


    /**
     * 计算并显示朝拜方向
     */
    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    fun showQiblaDirection(latitude: Double, longitude: Double) {
        val Lat1 = Math.toRadians(latitude) //当前位置的经度，纬度，角度转弧度显示
        val Lon1 = Math.toRadians(longitude)
        val Lat2 = Math.toRadians(21.4225) //麦加经纬度，角度转弧度显示
        val Lon2 = Math.toRadians(39.8262)

        //计算当前城市与麦加克尔白天房方位角
        val y = sin(Lon2 - Lon1) * cos(Lat2)
        // y and x are the east and north parts of the initial great-circle bearing to the fixed
        // point. Example: a user on the same meridian but farther south has Lon2 - Lon1 = 0, so y
        // is 0 and x equals sin(Lat2 - Lat1), which is positive, and the bearing comes out as 0
        // (due north).
        val x = cos(Lat1) * sin(Lat2) - sin(Lat1) * cos(Lat2) * cos(Lon2 - Lon1)
        // atan2 returns a value from -180 to 180. Adding 360 and taking % 360 maps it into 0 up to
        // 360 before toInt truncates it. For example, -45.7 becomes 314.3 and then 314, while 90.0
        // becomes 450.0 % 360 = 90.
        qiblaDegree =
            (Math.toDegrees(atan2(y, x)).plus(360) % 360).toInt()

        // 显示圆形指示器
        binding.compassView.qiblaAngle = qiblaDegree
        // Qibla mode is switched on here. onPause turns it off, and onResume turns it off on every
        // path until this method runs again.
        binding.compassView.setQiBlaMode(true)
    }

    /**
     * 展示表盘状态
     */
    @SuppressLint("SetTextI18n", "InflateParams", "ClickableViewAccessibility")
    fun updateVisibility() {
        val app = application
        // Each of the three display preferences defaults to true, so a fresh install shows the
        // magnetic field, the coordinates and the elevation.
        val showMagnetic = AppServices.getInstance(app).getPreferences()
            .getBoolean(
                "show_magnetic_field", true
            )
        binding.strengthTv.visibility =
            if (showMagnetic) View.VISIBLE
            else View.GONE
        binding.strengthValueTv.visibility =
            if (showMagnetic) View.VISIBLE
            else View.GONE
        // The location setting picks one of two readouts: compassValueTv while location is
        // enabled, compassValue2Tv otherwise. compassValueTv turns INVISIBLE rather than GONE, so
        // it keeps its space in the layout.
        val locationEnabled = AppServices.getInstance(app).isLocationEnabled()
        binding.compassValueTv.visibility =
            if (locationEnabled) View.VISIBLE
            else View.INVISIBLE
        binding.currentLocationTv.visibility =
            if (locationEnabled) View.VISIBLE
            else View.GONE
        binding.compassValue2Tv.visibility =
            if (locationEnabled) View.GONE
            else View.VISIBLE
        if (locationEnabled) {
            val showCoordinates = AppServices.getInstance(app).getPreferences()
                .getBoolean("show_latitude_longitude", true)
            binding.latitudeTv.visibility =
                if (showCoordinates) View.VISIBLE
                else View.GONE
            binding.longitudeTv.visibility =
                if (showCoordinates) View.VISIBLE
                else View.GONE
            val showElevation = AppServices.getInstance(app).getPreferences()
                .getBoolean(
                    "show_elevation", true
                )
            binding.elevationTv.visibility =
                if (showElevation) View.VISIBLE
                else View.GONE
        } else {
            // With location off, the coordinate and elevation rows are hidden no matter what their
            // own preferences say.
            binding.latitudeTv.visibility = View.GONE
            binding.longitudeTv.visibility = View.GONE
            binding.elevationTv.visibility = View.GONE
        }
        // Each axis is tested on its own. A value of exactly 0.0 leaves the current text, usually
        // the "-" placeholder, so a fix exactly on the equator keeps "-" for latitude.
        if (latitude != 0.0) {
            binding.latitudeTv.text =
                CoordinateFormatter.formatLatitude(application, latitude)
        }
        if (longitude != 0.0) {
            binding.longitudeTv.text =
                CoordinateFormatter.formatLongitude(application, longitude)
        }
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches none of the branches, so the click is
        // ignored.
        val id = v?.id
        when (id) {
            R.id.back_layout -> {
                onBackPressedDispatcher.onBackPressed()
            }

            // The map and accuracy actions both go through ActivityHelper.showInterstitial, each
            // passing a QiblaCompassCallback with its own kind number.
            R.id.maps_layout -> {
                ActivityHelper.showInterstitial(
                    this@QiblaCompassActivity,
                    QiblaCompassCallback(this@QiblaCompassActivity, 6)
                )
            }

            R.id.accuracy_layout -> {
                ActivityHelper.showInterstitial(
                    this@QiblaCompassActivity,
                    QiblaCompassCallback(this@QiblaCompassActivity, 3)
                )
            }

            R.id.current_location_tv -> {
                // 如果未获取到地理位置信息，则重新获取
                if (binding.currentLocationTv.text.toString() ==
                    getString(R.string.compass_click_get_qibla_angle)
                ) {
                    // Acts only while the prompt text is showing, so taps during loading or after
                    // an address arrives do nothing. This path always asks for permissions again
                    // and passes kind 5 as the callback.
                    getLocation(
                        true, QiblaCompassCallback(this@QiblaCompassActivity, 5)
                    )
                }
            }

            R.id.location_layout -> {
                // Only the location dialog is kept in locationDialog. The magnetic interference
                // dialog shown while location is off is not stored anywhere.
                if (AppServices.getInstance(application).isLocationEnabled()) {
                    val dialog = LocationDialog()
                    DialogUtils.showDialog(
                        dialog, this@QiblaCompassActivity,
                        QiblaCompassHandler(this@QiblaCompassActivity, 13)
                    )
                    locationDialog = dialog
                } else DialogUtils.showDialog(
                    MagneticInterferenceDialog(),
                    this@QiblaCompassActivity, QiblaCompassHandler(
                        this@QiblaCompassActivity, 14
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setting the content view first means every binding access below works on views that are
        // already attached to the window.
        setContentView(binding.root)
        // 设置沉浸式状态栏
        ImmersionBar.with(this@QiblaCompassActivity).apply {
            fitsSystemWindows(true)
            statusBarColor(R.color.main_bg)
            navigationBarColor(R.color.main_bg)
            statusBarDarkFont(false)
            navigationBarDarkIcon(false)
            init()
        }
        // Starts in the prompt state. getLocation and onClick recognise that state by comparing
        // this exact string.
        binding.currentLocationTv.text = getString(R.string.compass_click_get_qibla_angle)
        // Posted to the view's message queue, so the task runs after onCreate returns and the
        // layout has been attached.
        binding.compassLayout.post(QiblaLayoutTask(this@QiblaCompassActivity, 18))
        // The two branches set useLifecycleAd to opposite values, so onDestroy later releases the
        // banner the same way it was loaded.
        if (ActivityHelper.useLifecycleBanner()) {
            this.useLifecycleAd = false
            ActivityHelper.loadBannerWithLifecycle(
                lifecycle, binding.adLayout,
                QiblaCompassCallback(this@QiblaCompassActivity, 1)
            )
        } else {
            this.useLifecycleAd = true
            ActivityHelper.loadBanner(
                binding.adLayout,
                QiblaCompassCallback(this@QiblaCompassActivity, 2)
            )
        }

        // Each LiveData below is routed to a QiblaCompassHandler kind: 0 for the provider status,
        // then 1 to 4 for the location provider, the location, the address and the
        // address-not-found events.
        AppProvider.obtain(application).statusLiveData.observe(
            this@QiblaCompassActivity, Observer(
                QiblaCompassHandler(this@QiblaCompassActivity, 0)
            )
        )
        locationViewModel.also { model ->
            model.providerData.observe(this@QiblaCompassActivity, Observer(
                QiblaCompassHandler(this@QiblaCompassActivity, 1)
            ))
            model.statusData.observe(this@QiblaCompassActivity, Observer {
            })
            model.locationData.observe(this@QiblaCompassActivity, Observer(
                QiblaCompassHandler(this@QiblaCompassActivity, 2)
            ))
            model.addressData.observe(this@QiblaCompassActivity, Observer(
                QiblaCompassHandler(this@QiblaCompassActivity, 3)
            ))
            model.addressNotFoundData.observe(this@QiblaCompassActivity, Observer(
                QiblaCompassHandler(this@QiblaCompassActivity, 4)
            ))
        }
        binding.backLayout.setOnClickListener(this@QiblaCompassActivity)
        binding.accuracyLayout.setOnClickListener(this@QiblaCompassActivity)
        binding.locationLayout.setOnClickListener(this@QiblaCompassActivity)
        binding.currentLocationTv.setOnClickListener(this@QiblaCompassActivity)
        binding.mapsLayout.setOnClickListener(this@QiblaCompassActivity)
        orientationModel.also { model ->
            model.compassRotation.observe(this@QiblaCompassActivity, Observer {
                // 更新圆形指示器
                binding.compassView.setToDegree(it)
            })
            model.azimuthDegree.observe(this@QiblaCompassActivity, Observer {
                // 更新方位角信息
                binding.compassValueTv.setDegree(getString(R.string.qibla_degree, it.toInt()))
            })
            model.azimuthDirection.observe(this@QiblaCompassActivity, Observer {
                // 更新方位信息
                binding.compassValueTv.direction = getString(R.string.degree_text, it.toInt())
            })
            model.levelDegree.observe(this@QiblaCompassActivity, Observer {
                // 更新方位角信息
                binding.compassValue2Tv.setDegree(getString(R.string.qibla_degree, it.toInt()))
            })
            model.levelDirection.observe(this@QiblaCompassActivity, Observer {
                // 更新方位信息
                binding.compassValue2Tv.direction = getString(R.string.degree_text, it.toInt())
            })
            model.pitchDegree.observe(this@QiblaCompassActivity, Observer {
                // 更新俯仰角信息
                binding.compassValue2Tv.pitchDegree = it
            })
            model.magneticStrength.observe(this@QiblaCompassActivity, Observer {
                // 更新磁场方向值
                binding.strengthValueTv.text = it
            })
        }
        // The heading, level and magnetic readings also reach the handler (kinds 5 to 11), as on the
        // compass screen: the alignment with the Qibla, the magnetic sheet, the elevation and the
        // bubble.
        orientationModel.also { model ->
            model.azimuthData.observe(this, Observer(QiblaCompassHandler(this, 5)))
            model.accelerationData.observe(this, Observer(QiblaCompassHandler(this, 6)))
            model.strengthData.observe(this, Observer(QiblaCompassHandler(this, 7)))
            model.pressureData.observe(this, Observer(QiblaCompassHandler(this, 8)))
            model.accelAccuracyData.observe(this, Observer(QiblaCompassHandler(this, 9)))
            model.compassAccuracyData.observe(this, Observer(QiblaCompassHandler(this, 10)))
            model.gravityData.observe(this, Observer(QiblaCompassHandler(this, 11)))
        }
        // Called with defaults, so the first pass asks for permissions and passes no callback.
        getLocation()
    }

    override fun onPause() {
        super.onPause()
        // Undoes everything onResume starts. All four sensor listeners are removed, and each
        // polling task has its running flag cleared and its handler callbacks removed.
        isResumed = false
        orientationModel.also { model ->
            model.sensorManager?.unregisterListener(model, model.magneticSensor)
            model.sensorManager?.unregisterListener(model, model.accelerometer)
            model.sensorManager?.unregisterListener(model, model.gravitySensor)
            model.accelerationRunning = false
            model.handler.removeCallbacks(model.accelerationTask)
            model.strengthRunning = false
            model.handler.removeCallbacks(model.strengthTask)
            model.pressureRunning = false
            model.handler.removeCallbacks(model.pressureTask)
            model.sensorManager?.unregisterListener(model, model.pressureSensor)
        }
        // Qibla mode goes off while paused. onResume decides again whether to turn it back on.
        binding.compassView.setQiBlaMode(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        isResumed = false
        isLocationRequested = false
        locationTimer.cancel()
        // useLifecycleAd is true only after the plain loadBanner call, so that banner goes to
        // destroyBanner, and the lifecycle-bound one goes to destroyBannerWithLifecycle.
        if (this.useLifecycleAd) {
            ActivityHelper.destroyBanner(binding.adLayout)
        } else {
            ActivityHelper.destroyBannerWithLifecycle(binding.adLayout)
        }
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // The keep-screen-on flag is re-read on every resume, so a change to the setting takes
        // effect when the user comes back to this screen.
        if (AppServices.getInstance(application).isKeepScreenOn()) {
            this@QiblaCompassActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            this@QiblaCompassActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // 显示相关信息
        updateVisibility()
        // 获取传感器信息
        orientationModel.also { model ->
            model.sensorManager?.registerListener(
                model,
                model.accelerometer, SensorManager.SENSOR_DELAY_GAME
            )
            // The listeners are registered again on every resume because onPause removes them.
            // Calling onResume without a matching onPause would register them twice.
            model.sensorManager?.registerListener(
                model,
                model.magneticSensor, SensorManager.SENSOR_DELAY_GAME
            )
            model.sensorManager?.registerListener(
                model,
                model.gravitySensor, SensorManager.SENSOR_DELAY_GAME
            )
            model.accelerationRunning = true
            model.handler.post(model.accelerationTask)
            // strengthInterval is reset on every resume before its task is posted, so a value set
            // elsewhere does not carry over.
            model.strengthInterval = 200L
            model.strengthRunning = true
            model.handler.post(model.strengthTask)
            model.pressureRunning = true
            model.handler.post(model.pressureTask)
            // The pressure sensor uses SENSOR_DELAY_FASTEST, while the other three use
            // SENSOR_DELAY_GAME.
            model.sensorManager?.registerListener(
                model,
                model.pressureSensor, SensorManager.SENSOR_DELAY_FASTEST
            )
        }
        // Every path here switches Qibla mode off first. Only the path with network, GPS,
        // permission and a non-zero coordinate turns it back on through showQiblaDirection.
        if (PermissionUtils.isNetworkAvailable(this@QiblaCompassActivity)) {
            val lm: LocationManager? = this@QiblaCompassActivity.getSystemService(
                LOCATION_SERVICE
            ) as LocationManager?
            if (lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER) && PermissionUtils.hasLocationPermission(
                    this@QiblaCompassActivity
                )
            ) {
                binding.compassView.setQiBlaMode(false)
                // While latitude and longitude are still 0.0 no fix has arrived, and qibla mode
                // stays off.
                if (latitude != 0.0 || longitude != 0.0) showQiblaDirection(latitude, longitude)

            } else {
                binding.compassView.setQiBlaMode(false)
            }
        } else {
            binding.compassView.setQiBlaMode(false)
        }
    }

    companion object {
        const val DEFAULT_STATE = 0

        /**
         * getLocation for the handlers: bit 0 of flags asks for the permissions first, bit 1
         * drops the callback, as CompassActivity.refreshLocation.
         */
        @JvmStatic
        fun refreshLocation(activity: QiblaCompassActivity, onReady: (() -> Unit)?, flags: Int) =
            activity.getLocation((flags and 1) != 0, if ((flags and 2) != 0) null else onReady)

    }
}
