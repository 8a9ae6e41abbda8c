/*
 * Builds a settings screen whose rows toggle boolean preferences, open pickers for the coordinate
 * format and the location provider, and lead to privacy, feedback, update, share, rate and
 * more-apps screens. The activity is its own click listener and dispatches on the clicked view's
 * id. Each toggle row flips its checkbox first, then writes the new checked state to the
 * preferences from AppServices. onCreate fills the checkboxes and labels from stored values, and
 * the location switch enables or disables four dependent rows. The bottom banner is loaded one of
 * two ways in onCreate and released the matching way in onDestroy.
 */
package com.fenvaro.compass1.ui

import ads.AdsHelper
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.map.callbacks.SettingsBindingLambda
import app.map.callbacks.SettingsDialogHandler
import utils.DialogUtils
import com.gyf.immersionbar.ImmersionBar
import databinding.ActivitySettingsBinding
import dialogs.CoordinatesFormatDialog
import app.ui.dialog.LocationProviderDialog
import net.fenvaro.android.xmlparser.PrivacyActivity
import net.fenvaro.android.xmlparser.feedback.FeedbackActivity
import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity
import net.fenvaro.android.xmlparser.update.UpdateManager
import preferences.AppServices
import tools.compass.bubblelevel.R
import util.ShareHelper

/**
 * Every row uses this one listener, so adding a row means registering it in onCreate and adding
 * its id to the when in onClick.
 */
class SettingsActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
         const val STATIC_MARKER = 0
         /**
          * Passed to PrivacyActivity as the "privacy_url" extra when the privacy row is clicked.
          */
         private const val PRIVACY_URL = "https://privacy.example/policy"
    }

    // Remembers which banner loader was used so onDestroy releases it the same way
    var bannerWithoutLifecycle = false

    /**
     * Inflated on first access. setContentView in onCreate is that first access, and every later
     * use, including onDestroy, reads the same instance.
     */
    val binding: ActivitySettingsBinding by lazy { ActivitySettingsBinding.inflate(layoutInflater) }

    /**
     * Reads the stored format on every call, so calling it again refreshes the label after the
     * preference changes.
     */
    fun updateCoordinatesFormatText() {
        binding.coordinatesFormatValueTv.text =  when (
            AppServices.getInstance(application).
            getPreferences().
            getInt(
                "coordinates_format",
                2
            )
        ) {
             // Only 0 and 1 have their own labels. The default 2, or any other stored number,
             // falls through to the DMS label, so a format that was never stored shows DMS.
             0 -> getString(R.string.compass_coordinates_format_dd)
             1 -> getString(R.string.compass_coordinates_format_dm)
            else -> getString(R.string.compass_coordinates_format_dms)
        }
    }

    /**
     * The provider string must match exactly. Any other value, including one with different
     * casing, leaves the label blank.
     */
    fun updateLocationProviderText() {
        binding.locationProviderValueTv.text = when (
            AppServices.
            getInstance(application).
            getLocationProvider()
        ) {
             "Android" -> getString(R.string.compass_location_provider_android)
             "Fused" -> getString(R.string.compass_location_provider_fused)
             else -> ""
        }
    }

    /**
     * Dropping the listener, rather than only dimming the row, makes a disabled row ignore taps,
     * so its checkbox and preference cannot change while location services are off.
     */
    fun updateLocationLayoutsEnabled() {
        // Enable or dim the location-related rows depending on the location services switch
        if (binding.mobileLocationServicesCb.isChecked) {
            binding.showLatitudeLongitudeLayout.setOnClickListener(this)
            binding.showLatitudeLongitudeLayout.alpha = 1f
            binding.showElevationLayout.setOnClickListener(this)
            binding.showElevationLayout.alpha = 1f
            binding.coordinatesFormatLayout.setOnClickListener(this)
            binding.coordinatesFormatLayout.alpha = 1f
            binding.locationProviderLayout.setOnClickListener(this)
            binding.locationProviderLayout.alpha = 1f
        } else {
            binding.showLatitudeLongitudeLayout.setOnClickListener(null)
            binding.showLatitudeLongitudeLayout.alpha = 0.5f
            binding.showElevationLayout.setOnClickListener(null)
            binding.showElevationLayout.alpha = 0.5f
            binding.coordinatesFormatLayout.setOnClickListener(null)
            binding.coordinatesFormatLayout.alpha = 0.5f
            binding.locationProviderLayout.setOnClickListener(null)
            binding.locationProviderLayout.alpha = 0.5f
        }
    }

    /**
     * For toggle rows the checkbox is flipped before the write, so the value stored is always the
     * state now shown. A null view matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
            when(v?.id) {
                (  R.id.back_layout) -> onBackPressed()
                (  R.id.keep_screen_on_layout) -> {
                    // The window flag is applied only in onResume, so this toggle changes the
                    // stored setting but not this window's flag until the screen resumes again.
                    binding.keepScreenOnCb.isChecked = !binding.keepScreenOnCb.isChecked
                    AppServices.
                    getInstance(application).
                    getPreferences().
                    edit().
                    putBoolean("keep_screen_on", binding.keepScreenOnCb.isChecked).
                    apply()
                }
                (  R.id.show_magnetic_layout) -> {
                    binding.showMagneticCb.isChecked = !binding.showMagneticCb.isChecked
                    AppServices.
                    getInstance(application).
                    getPreferences().
                    edit().
                    putBoolean("show_magnetic_field", binding.showMagneticCb.isChecked).
                    apply()
                }
                (  R.id.mobile_location_services_layout) -> {
                    binding.mobileLocationServicesCb.isChecked = !binding.mobileLocationServicesCb.isChecked
                    AppServices.
                    getInstance(application).
                    getPreferences().
                    edit().
                    putBoolean("mobile_location_services", binding.mobileLocationServicesCb.isChecked).
                    apply()
                    // Must run after the checkbox flips so the dependent rows follow the new
                    // state. For example, unchecking here dims the four location rows to 0.5 and
                    // removes their listeners.
                    updateLocationLayoutsEnabled()
                }
                (  R.id.show_latitude_longitude_layout) -> {
                    binding.showLatitudeLongitudeCb.isChecked = !binding.showLatitudeLongitudeCb.isChecked
                    AppServices.
                    getInstance(application).
                    getPreferences().
                    edit().
                    putBoolean("show_latitude_longitude", binding.showLatitudeLongitudeCb.isChecked).
                    apply()
                }
                (  R.id.show_elevation_layout) -> {
                    binding.showElevationCb.isChecked = !binding.showElevationCb.isChecked
                    AppServices.
                    getInstance(application).
                    getPreferences().
                    edit().
                    putBoolean("show_elevation", binding.showElevationCb.isChecked).
                    apply()
                }
                (  R.id.coordinates_format_layout) -> DialogUtils.showDialog(
                    CoordinatesFormatDialog(),
                    this@SettingsActivity,
                    SettingsDialogHandler(this@SettingsActivity, 1)
                )
                (  R.id.location_provider_layout) -> DialogUtils.showDialog(
                    LocationProviderDialog(),
                    this@SettingsActivity,
                    SettingsDialogHandler(this@SettingsActivity, 3)
                )
                (  R.id.sensors_layout) -> AdsHelper.showInterstitialAd(
                    this@SettingsActivity,
                    SettingsBindingLambda( this@SettingsActivity,  3)
                )
                (  R.id.privacy_policy_layout) -> {
                    val intent = Intent(this@SettingsActivity, PrivacyActivity::class.java)
                    // The extra is attached only when the URL is non-empty. With the current
                    // constant it is always attached.
                    if (!TextUtils.isEmpty(
                            PRIVACY_URL
                        )) intent.putExtra("privacy_url", PRIVACY_URL)
                    startActivity(intent)
                }
                (  R.id.feedback_layout) -> {
                    val intent = Intent(this@SettingsActivity, FeedbackActivity::class.java)
                    intent.putExtra("ui_mode", 2)
                    startActivity(intent)
                }
                (  R.id.check_update_layout) -> UpdateManager().checkInAppUpdate(this@SettingsActivity)
                (  R.id.share_app_layout) -> {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.setType("text/plain")
                    // Any exception thrown while building the intent or starting the chooser is
                    // printed and swallowed, so the user stays on this screen.
                    try {
                        val shareSub: String = "Share app"
                        intent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
                        val shareBody: String =  "https://play.google.com/store/apps/details?id=tools.compass.bubblelevel"
                        intent.putExtra(Intent.EXTRA_TEXT, shareBody)
                        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(Intent.createChooser(intent, getString(R.string.fenvaro_video_share)))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                (  R.id.rate_layout) -> ShareHelper.rateApp(this@SettingsActivity)
                (  R.id.more_app_layout) -> startActivity(Intent(this@SettingsActivity, GiftWithGameActivity::class.java))
                }
    }
    /**
     * Order matters. Listeners go on every row first, the checkboxes are filled next, and only
     * then may updateLocationLayoutsEnabled remove the location rows' listeners. If the listener
     * setup ran after it, rows the switch had disabled would become tappable again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Content fits inside the system windows. The status bar takes the toolbar colour and the
        // navigation bar the main background, both with light icons because dark font and dark
        // icons are turned off.
        val statusBarThemeImmersionBar = ImmersionBar.with(this)
        statusBarThemeImmersionBar.fitsSystemWindows(true)
        statusBarThemeImmersionBar.statusBarColor(R.color.settings_toolbar_bg)
        statusBarThemeImmersionBar.navigationBarColor(R.color.main_bg)
        statusBarThemeImmersionBar.statusBarDarkFont(false)
        statusBarThemeImmersionBar.navigationBarDarkIcon(false)
        statusBarThemeImmersionBar.init()
        // The branch taken here sets bannerWithoutLifecycle. Only the lifecycle loader is given
        // this activity's lifecycle.
        if(AdsHelper.isLifecycleBannerEnabled()) {
            bannerWithoutLifecycle = false
            AdsHelper.loadLifecycleBanner(
            lifecycle,
            binding.adBottomLayout,
            SettingsBindingLambda(this, 1)
            )
        } else {
            bannerWithoutLifecycle = true
            AdsHelper.loadBanner(
                binding.adBottomLayout,
                SettingsBindingLambda(this, 2)
            )
        }

        binding.backLayout.setOnClickListener(this)
        binding.keepScreenOnLayout.setOnClickListener(this)
        binding.showMagneticLayout.setOnClickListener(this)
        binding.mobileLocationServicesLayout.setOnClickListener(this)
        binding.showLatitudeLongitudeLayout.setOnClickListener(this)
        binding.showElevationLayout.setOnClickListener(this)
        binding.coordinatesFormatLayout.setOnClickListener(this)
        binding.locationProviderLayout.setOnClickListener(this)
        binding.sensorsLayout.setOnClickListener(this)
        binding.privacyPolicyLayout.setOnClickListener(this)
        binding.feedbackLayout.setOnClickListener(this)
        binding.checkUpdateLayout.setOnClickListener(this)
        binding.shareAppLayout.setOnClickListener(this)
        binding.rateLayout.setOnClickListener(this)
        binding.moreAppLayout.setOnClickListener(this)

        // The true defaults mean the magnetic, latitude-longitude and elevation rows start checked
        // when nothing has been stored yet. Keep-screen-on and location come from AppServices
        // helpers rather than raw keys.
        with(AppServices.getInstance(application)) {
            binding.keepScreenOnCb.isChecked = isKeepScreenOn()
            binding.showMagneticCb.isChecked = getPreferences().getBoolean("show_magnetic_field", true)
            binding.mobileLocationServicesCb.isChecked = isLocationEnabled()
            binding.showLatitudeLongitudeCb.isChecked = getPreferences().getBoolean("show_latitude_longitude", true)
            binding.showElevationCb.isChecked = getPreferences().getBoolean("show_elevation", true)
        }

        updateLocationLayoutsEnabled()

        // Labels are set last, from the stored values, once the layout is attached.
        updateCoordinatesFormatText()
        updateLocationProviderText()
    }
    override fun onDestroy() {
        super.onDestroy()
        // The release call matches whichever loader onCreate used.
        if(bannerWithoutLifecycle) {
            AdsHelper.releaseBanner(binding.adBottomLayout)
        } else {
            AdsHelper.releaseLifecycleBanner(binding.adBottomLayout)
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked again on every resume, so coming back to this screen adds or clears the flag to
        // match the stored keep-screen-on setting.
        if (AppServices.
                 getInstance(application).
                isKeepScreenOn()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

}
