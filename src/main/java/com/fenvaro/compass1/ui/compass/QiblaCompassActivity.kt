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
import helper.ViewFinder
import permission.PermissionGrantedCallback
import qibla.QiblaCompassCallback
import app.compass.qibla.QiblaCompassHandler
import qibla.QiblaCountDownTimer
import repository.AppStateRepository
import app.compass.sensor.OrientationViewModel
import settings.AppServices
import app.ui.dialog.LocationDialog
import sheet.OptionsDialog
import app.ui.dialog.SheetCallback
import tasks.QiblaLayoutTask
import tools.compass.bubblelevel.R
import util.PermissionUtils
import java.text.DecimalFormat
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Sensors are registered in onResume and released in onPause, and location results reach the
 * screen through the observers set up in onCreate.
 */
class QiblaCompassActivity :
    AppCompatActivity(), View.OnClickListener {
    val binding: CompassBinding by lazy {
        CompassBinding.inflate(layoutInflater)
    }
    private val orientationModel by viewModels<OrientationViewModel>()
    private val locationModel by viewModels<LocationViewModel>()

    /**
     * This holds a latitude. It is passed as the latitude argument of showGPSInfo and formatted
     * with formatLatitude.
     */
    private var qiblaAngleDeg = 0.0

    var longitude = 0.0
    var permissionDialog: LocationPermissionDialog? = null
    private var useLifecycleAd = false
    var locationDialog: LocationDialog? = null
    private var optionsDialog: OptionsDialog? = null

    private var qiblaDegree = 0
    private var isLocationRequested = false



    /**
     * Last Azimuth Variables
     */
    private var lastAzimuth = 0F
    private var lastPitch = 0F
    private var isResumed = false

    private var hasLocationFix = false

    private val decimalFormat = DecimalFormat("0.0")
    private var currentCityText = ""
    private var statusText:String = ""
    private var providerText = ""
    private val defaultScale = 1.0f



    private val locationTimer = QiblaCountDownTimer(this, 1)

    // The names the handler uses for this screen's state.
    val viewModel get() = locationModel
    var requestedLocation
        get() = isLocationRequested
        set(value) {
            isLocationRequested = value
        }
    /** The latitude of the last fix (kept in qiblaAngleDeg). */
    var latitude
        get() = qiblaAngleDeg
        set(value) {
            qiblaAngleDeg = value
        }
    var addressText
        get() = currentCityText
        set(value) {
            currentCityText = value
        }
    var altitudeText
        get() = statusText
        set(value) {
            statusText = value
        }
    var headingText
        get() = providerText
        set(value) {
            providerText = value
        }
    /** The Qibla bearing that the heading is matched against. */
    val alignThreshold get() = qiblaDegree
    var vibrated = false
    var isSheetShowing = false
    var sheet: SheetCallback? = null
    val numberFormat get() = decimalFormat
    /** The bubble's scale (pixels a m/s² of gravity across and up) and size factor. */
    var xScale
        get() = lastAzimuth
        set(value) {
            lastAzimuth = value
        }
    var yScale
        get() = lastPitch
        set(value) {
            lastPitch = value
        }
    val jetArrowScale get() = defaultScale

    /** The Qibla bearing from this point, on the dial. */
    fun updateLocation(latitude: Double, longitude: Double) = showGPSInfo(latitude, longitude)

    fun updateVisibility() = displayMagneticInfo()

    /**
     * 获取位置信息
     * @param isNeedEnable 是否需要重新申请权限，true：需要，false：不需要
     */
    private fun getLocation(
        isNeedEnable: Boolean = true,
        onPermissionsGranted: (() -> Unit)? = null
    ) {
        // When location is disabled in the app settings, nothing here runs and the labels keep
        // their text.
        if (AppServices.getInstance(application).isLocationEnabled()) {
            // 无网络时显示网络状态检测提示
            if (!PermissionUtils.isOpenWifi(this@QiblaCompassActivity)) {
                currentCityText = ""
                binding.currentLocationTv.text = getString(R.string.compass_no_network_state)
            }
            val lm: LocationManager? = this@QiblaCompassActivity.getSystemService(
                Context.LOCATION_SERVICE
            ) as LocationManager?
            if (lm?.isProviderEnabled(LocationManager.GPS_PROVIDER) != true) {
                // 如果GPS未开启
                currentCityText = ""
                qiblaAngleDeg = 0.0
                longitude = 0.0
                binding.compassView.reset()
                // 显示点击获取朝拜方向提示
                binding.currentLocationTv.text = getString(R.string.compass_click_get_qibla_angle)
                binding.latitudeTv.text = "-"
                binding.longitudeTv.text = "-"
                // The dialog is created only while permissionDialog is null, so repeated calls do
                // not stack dialogs.
                if (permissionDialog == null) {
                    DialogUtils.showDialog(
                        LocationPermissionDialog().also { permissionDialog = it },
                        this@QiblaCompassActivity,
                        null
                    )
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
                // When true, this asks for fine and coarse permission through the request flow.
                // When false, it only acts on permission already held and never prompts.
                if (isNeedEnable) {
                    ViewFinder.requestPermissions(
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
                    if (PermissionUtils.hasLocationPermission(this@QiblaCompassActivity)) {
                        // 当前为等待定位状态时启动定位
                        if (binding.currentLocationTv.text.toString() ==
                            getString(R.string.compass_click_get_qibla_angle)
                        ) {
                            currentCityText = ""
                            // 启动定位
                            locationModel.startLocation()
                            // 显示定位加载提示
                            binding.currentLocationTv.text =
                                getString(R.string.compass_get_location_loading2_tips)
                            // Cancelling before starting makes the countdown restart from its full
                            // length instead of running twice.
                            locationTimer.cancel()
                            locationTimer.start()
                        }
                        // This runs whenever permission is held, even if location had already been
                        // started.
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
    private fun showGPSInfo(latitude: Double, longitude: Double) {
        val Lat1 = Math.toRadians(latitude) //当前位置的经度，纬度，角度转弧度显示
        val Lon1 = Math.toRadians(longitude)
        val Lat2 = Math.toRadians(21.4225) //麦加经纬度，角度转弧度显示
        val Lon2 = Math.toRadians(39.8262)

        //计算当前城市与麦加克尔白天房方位角
        val y = sin(Lon2 - Lon1) * cos(Lat2)
        // This is the initial great-circle bearing from the current point to the fixed target. y
        // and x are its east and north parts, so atan2(y, x) gives degrees clockwise from true
        // north in the range -180..180.
        val x = cos(Lat1) * sin(Lat2) - sin(Lat1) * cos(Lat2) * cos(Lon2 - Lon1)
        // This shifts the angle into 0..360 and truncates it. For example, -45.7° becomes 314.3°
        // and then 314, while 90° becomes 450 % 360 = 90.
        qiblaDegree =
            (Math.toDegrees(atan2(y, x)).plus(360) % 360).toInt()

        // 显示圆形指示器
        binding.compassView.qiblaAngle = qiblaDegree
        // This is set last, after qiblaAngle, so the indicator comes on with the new angle.
        // onResume turns qibla mode off just before calling this.
        binding.compassView.setQiBlaMode(true)
    }

    /**
     * 展示表盘状态
     */
    @SuppressLint("SetTextI18n", "InflateParams", "ClickableViewAccessibility")
    private fun displayMagneticInfo() {
        val dm = application
        // Each display preference defaults to true when its key was never written.
        val v = AppServices.getInstance(dm).getPreferences()
            .getBoolean(
                "show_magnetic_field", true
            )
        binding.strengthTv.visibility =
            if (v) View.VISIBLE
            else View.GONE
        binding.strengthValueTv.visibility =
            if (v) View.VISIBLE
            else View.GONE
        val b = AppServices.getInstance(dm).isLocationEnabled()
        // The two readouts are exclusive. With location on, compassValueTv shows and
        // compassValue2Tv is gone. With location off, compassValueTv is INVISIBLE rather than
        // GONE, so its space is kept.
        binding.compassValueTv.visibility =
            if (b) View.VISIBLE
            else View.INVISIBLE
        binding.currentLocationTv.visibility =
            if (b) View.VISIBLE
            else View.GONE
        binding.compassValue2Tv.visibility =
            if (b) View.GONE
            else View.VISIBLE
        if (b) {
            val o = AppServices.getInstance(dm).getPreferences()
                .getBoolean("show_latitude_longitude", true)
            binding.latitudeTv.visibility =
                if (o) View.VISIBLE
                else View.GONE
            binding.longitudeTv.visibility =
                if (o) View.VISIBLE
                else View.GONE
            val e = AppServices.getInstance(dm).getPreferences()
                .getBoolean(
                    "show_elevation", true
                )
            binding.elevationTv.visibility =
                if (e) View.VISIBLE
                else View.GONE
        } else {
            // With location off, the coordinate and elevation rows are hidden regardless of the
            // preferences.
            binding.latitudeTv.visibility = View.GONE
            binding.longitudeTv.visibility = View.GONE
            binding.elevationTv.visibility = View.GONE
        }
        // A coordinate of exactly 0.0 counts as no value, so the label keeps its previous text on
        // the equator or the prime meridian.
        if (qiblaAngleDeg != 0.0) {
            binding.latitudeTv.text =
                CoordinateFormatter.formatLatitude(application, qiblaAngleDeg)
        }
        if (longitude != 0.0) {
            binding.longitudeTv.text =
                CoordinateFormatter.formatLongitude(application, longitude)
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.back_layout -> {
                onBackPressedDispatcher.onBackPressed()
            }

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
                    getLocation(
                        true, QiblaCompassCallback(this@QiblaCompassActivity, 5)
                    )
                }
            }

            R.id.location_layout -> {
                if (AppServices.getInstance(application).isLocationEnabled()) {
                    val dialog = LocationDialog()
                    DialogUtils.showDialog(
                        dialog, this@QiblaCompassActivity,
                        QiblaCompassHandler(this@QiblaCompassActivity, 13)
                    )
                    locationDialog = dialog
                } else DialogUtils.showDialog(
                    SheetCallback(),
                    this@QiblaCompassActivity, QiblaCompassHandler(
                        this@QiblaCompassActivity, 14
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
        // This sets the click prompt that getLocation and onClick compare against, so the text
        // must match compass_click_get_qibla_angle exactly.
        binding.currentLocationTv.text = getString(R.string.compass_click_get_qibla_angle)
        // Posting defers the task until compassLayout has been attached and laid out.
        binding.compassLayout.post(QiblaLayoutTask(this@QiblaCompassActivity, 18))
        if (ActivityHelper.useLifecycleBanner()) {
            // false means the banner is tied to the lifecycle. onDestroy reads this flag to pick
            // the matching destroy call.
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

        AppStateRepository.getInstance(application).state.observe(
            this@QiblaCompassActivity, Observer(
                QiblaCompassHandler(this@QiblaCompassActivity, 0)
            )
        )
        locationModel.also { model ->
            model.locationState.observe(this@QiblaCompassActivity, Observer(
                QiblaCompassHandler(this@QiblaCompassActivity, 1)
            ))
            model.locationProvider.observe(this@QiblaCompassActivity, Observer {
            })
            model.address.observe(this@QiblaCompassActivity, Observer(
                QiblaCompassHandler(this@QiblaCompassActivity, 2)
            ))
            model.coordinates.observe(this@QiblaCompassActivity, Observer(
                QiblaCompassHandler(this@QiblaCompassActivity, 3)
            ))
            model.altitude.observe(this@QiblaCompassActivity, Observer(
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
            model.strengthData.observe(this, Observer(QiblaCompassHandler(this, 6)))
            model.pitchData.observe(this, Observer(QiblaCompassHandler(this, 7)))
            model.rollData.observe(this, Observer(QiblaCompassHandler(this, 8)))
            model.pressureData.observe(this, Observer(QiblaCompassHandler(this, 9)))
            model.altitudeData.observe(this, Observer(QiblaCompassHandler(this, 10)))
            model.accuracyData.observe(this, Observer(QiblaCompassHandler(this, 11)))
        }
        // Because isNeedEnable defaults to true, every creation, including a recreation, asks for
        // permission whenever location is enabled in the settings and GPS is on.
        getLocation()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        // This undoes every registration and post made in onResume, so sensors and runnables stop
        // while the screen is paused. Keep both lists in step.
        orientationModel.also { model ->
            model.sensorManager?.unregisterListener(model, model.magneticSensor)
            model.sensorManager?.unregisterListener(model, model.accelerometerSensor)
            model.sensorManager?.unregisterListener(model, model.orientationSensor)
            model.isAzimuthUpdating = false
            model.handler.removeCallbacks(model.azimuthRunnable)
            model.isPitchUpdating = false
            model.handler.removeCallbacks(model.pitchRunnable)
            model.isStrengthUpdating = false
            model.handler.removeCallbacks(model.strengthRunnable)
            model.sensorManager?.unregisterListener(model, model.rotationSensor)
        }
        binding.compassView.setQiBlaMode(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        isResumed = false
        isLocationRequested = false
        locationTimer.cancel()
        // This must mirror onCreate: true was set on the loadBanner path, and false on the
        // loadBannerWithLifecycle path.
        if (this.useLifecycleAd) {
            ActivityHelper.destroyBanner(binding.adLayout)
        } else {
            ActivityHelper.destroyBannerWithLifecycle(binding.adLayout)
        }
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // This is checked on every resume, so a changed setting takes effect when returning to
        // this screen.
        if (AppServices.getInstance(application).isKeepScreenOn()) {
            this@QiblaCompassActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            this@QiblaCompassActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // 显示相关信息
        displayMagneticInfo()
        // 获取传感器信息
        orientationModel.also { model ->
            model.sensorManager?.registerListener(
                model,
                model.accelerometerSensor, SensorManager.SENSOR_DELAY_GAME
            )
            model.sensorManager?.registerListener(
                model,
                model.magneticSensor, SensorManager.SENSOR_DELAY_GAME
            )
            model.sensorManager?.registerListener(
                model,
                model.orientationSensor, SensorManager.SENSOR_DELAY_GAME
            )
            model.isAzimuthUpdating = true
            model.handler.post(model.azimuthRunnable)
            model.updateInterval = 200L
            model.isPitchUpdating = true
            model.handler.post(model.pitchRunnable)
            model.isStrengthUpdating = true
            model.handler.post(model.strengthRunnable)
            // The rotation sensor uses SENSOR_DELAY_FASTEST, while the other three use
            // SENSOR_DELAY_GAME.
            model.sensorManager?.registerListener(
                model,
                model.rotationSensor, SensorManager.SENSOR_DELAY_FASTEST
            )
        }
        // Qibla mode is turned back on only when network, GPS and location permission are all
        // present. Every other path leaves it off.
        if (PermissionUtils.isOpenWifi(this@QiblaCompassActivity)) {
            val lm: LocationManager? = this@QiblaCompassActivity.getSystemService(
                LOCATION_SERVICE
            ) as LocationManager?
            if (lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER) && PermissionUtils.hasLocationPermission(
                    this@QiblaCompassActivity
                )
            ) {
                binding.compassView.setQiBlaMode(false)
                // qiblaAngleDeg is the latitude here. While both are still 0.0 no fix has arrived,
                // and qibla mode stays off.
                if (qiblaAngleDeg != 0.0 || longitude != 0.0) showGPSInfo(qiblaAngleDeg, longitude)

            } else {
                binding.compassView.setQiBlaMode(false)
            }
        } else {
            binding.compassView.setQiBlaMode(false)
        }
    }

    companion object {
        const val INITIAL_STATE = 0
        const val DEFAULT_STATE = INITIAL_STATE

        /**
         * getLocation for the handlers: bit 0 of flags asks for the permissions first, bit 1
         * drops the callback, as CompassActivity.refreshLocation.
         */
        @JvmStatic
        fun showDialog(activity: QiblaCompassActivity, onReady: (() -> Unit)?, flags: Int) =
            activity.getLocation((flags and 1) != 0, if ((flags and 2) != 0) null else onReady)

    }
}
