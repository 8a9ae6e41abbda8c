/*
 * Shows every sensor the device's SensorManager reports in a vertical list, with coloured system
 * bars and an optional bottom banner ad. onCreate sets the content view first, then styles the
 * bars, applies the keep-screen-on setting, attaches a SensorAdapter to the list, loads the banner
 * when ads are enabled, and finally fills the adapter with the sensor list. Taps on the back
 * layout go through onClick to normal back navigation, and onDestroy releases the banner held in
 * the same bottom layout.
 */
package com.fenvaro.compass1.ui.sensors

import ads.AdsHelper
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import databinding.ActivitySensorsBinding
import preferences.AppServices
import sensors.BindingObserver
import sensors.SensorAdapter
import tools.compass.bubblelevel.R

class SensorsActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Inflated on first access in setContentView, so every later use, onDestroy included, reaches
     * the same view tree.
     */
    val binding: ActivitySensorsBinding by lazy { ActivitySensorsBinding.inflate(layoutInflater) }

    /**
     * Null until onCreate builds it; it is the adapter the list shows, so changing its items
     * changes what is displayed.
     */
    private var sensorAdapter: SensorAdapter? = null

    override fun onClick(v: View?) {
        // Only the back layout registers this listener; a null view or any other id falls through
        // with no effect.
        when (v?.id) {
            R.id.back_layout -> {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The inflated root becomes the content view before any of the binding's views are
        // configured below.
        setContentView(binding.root)

        // The builder settings below take effect only when init() runs at the end; dark font and
        // dark icons are off, so bar content stays light on the coloured bars.
        val immersionBar = ImmersionBar.with(this)
        immersionBar.fitsSystemWindows(true)
        immersionBar.statusBarColor(R.color.sensors_toolbar_bg)
        immersionBar.navigationBarColor(R.color.main_bg)
        immersionBar.statusBarDarkFont(false)
        immersionBar.navigationBarDarkIcon(false)
        immersionBar.init()

        // The flag is either added or cleared, so the screen state matches the current setting
        // whatever the window held before.
        if (AppServices.getInstance(application).isKeepScreenOn()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        binding.list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        sensorAdapter = SensorAdapter()
        binding.list.adapter = sensorAdapter

        if (AdsHelper.isAdsEnabled()) {
            AdsHelper.loadBanner(
                lifecycle, binding.adBottomLayout,
                BindingObserver(this)
            )
        }

        binding.backLayout.setOnClickListener(this)

        // The cast is nullable, so a missing sensor service gives an empty list and the adapter
        // then shows no rows.
        val sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        val sensorList = sensorManager?.getSensorList(Sensor.TYPE_ALL) ?: emptyList()
        // Items are replaced wholesale, then notifyDataSetChanged redraws every row, since no
        // per-item change is tracked.
        sensorAdapter?.let {
            it.items.clear()
            it.items.addAll(sensorList)
            it.notifyDataSetChanged()
        }
        for (sensor in sensorList) {
            when (sensor.type) {
                Sensor.TYPE_ACCELEROMETER -> sensor.toString()
                Sensor.TYPE_MAGNETIC_FIELD -> sensor.toString()
                Sensor.TYPE_ORIENTATION -> sensor.toString()
                Sensor.TYPE_GYROSCOPE -> sensor.toString()
                Sensor.TYPE_LIGHT -> sensor.toString()
                Sensor.TYPE_PRESSURE -> sensor.toString()
                Sensor.TYPE_TEMPERATURE -> sensor.toString()
                Sensor.TYPE_PROXIMITY -> sensor.toString()
                Sensor.TYPE_GRAVITY -> sensor.toString()
                Sensor.TYPE_LINEAR_ACCELERATION -> sensor.toString()
                Sensor.TYPE_ROTATION_VECTOR -> sensor.toString()
                Sensor.TYPE_RELATIVE_HUMIDITY -> sensor.toString()
                Sensor.TYPE_AMBIENT_TEMPERATURE -> sensor.toString()
                Sensor.TYPE_GAME_ROTATION_VECTOR -> sensor.toString()
                Sensor.TYPE_SIGNIFICANT_MOTION -> sensor.toString()
                Sensor.TYPE_STEP_DETECTOR -> sensor.toString()
                Sensor.TYPE_STEP_COUNTER -> sensor.toString()
                Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR -> sensor.toString()
                Sensor.TYPE_HEART_RATE -> sensor.toString()
                else -> sensor.toString()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner in the same layout that loadBanner used; this runs even when ads
        // were disabled and no banner was loaded.
        AdsHelper.destroyBanner(binding.adBottomLayout)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
