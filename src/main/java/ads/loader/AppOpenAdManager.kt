/*
 * Loads an app open ad from the primary ad unit, or from the fallback unit when the primary ID is
 * empty, and keeps the loaded ad together with its load time. loadAd and loadFallbackAd read their
 * IDs through getAdsKey and pass them to requestAd. requestAd wraps the listener and an
 * AdStringCallback in an AdLoadCallback for AppOpenAd.load. isAdAvailable checks the app's enable
 * switch and how old the stored ad is.
 */
package ads.loader

import ads.AppOpenListener
import ads.MyApplication
import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import prilemex.AdStringCallback
import java.util.Date
import net.fenvaro.android.xmlparser.application.AbstractApplication
import openad.AppOpenAdCallback

/**
 * Loads app open ads, switching to the fallback ad unit when the primary one is empty.
 */
class AppOpenAdManager {
    @JvmField
    var isLoading = false

    @JvmField
    var isShowingAd = false

    @JvmField
    var ad: AppOpenAd? = null

    /**
     * Compared with Date().time in isAdAvailable, so it must use the same millisecond clock.
     */
    @JvmField
    var loadTime = 0L

    /**
     * Returns false whenever the application is a MyApplication with app open ads disabled.
     * Otherwise an ad must be loaded and be less than 14,400,000 ms old: one loaded 3 h 59 m ago
     * counts as available, and one loaded exactly 4 h ago does not.
     */
    fun isAdAvailable(context: Context): Boolean {
        val applicationContext = context.applicationContext
        if (applicationContext is Application) {
            if (applicationContext is MyApplication) {
                if (!(applicationContext as AbstractApplication).isAppOpenAdEnabled()) {
                    return false
                }
            }
        }
        // A loaded ad counts as available for 4 hours
        return ad != null && Date().time - loadTime < 4 * 3600000L
    }

    fun initApplication(context: Context) {
        val applicationContext = context.applicationContext
        if (applicationContext is Application) {
            if (applicationContext is MyApplication) {
                val application: MyApplication = applicationContext
            }
        }
    }

    /**
     * listener is cast to AppOpenAdCallback, so a listener of any other type throws
     * ClassCastException here, before any load starts.
     */
    fun requestAd(context: Context, adUnitId: String, listener: AppOpenListener, callback: (String) -> Any?) {
        // Create a new ad request.
        val adRequest = AdRequest.Builder().build()
        // Load the new app open ad.
        val loadAdCallback = AdLoadCallback(this, context, listener as AppOpenAdCallback, callback)
        AppOpenAd.load(context, adUnitId, adRequest, loadAdCallback)
    }

    fun loadAd(context: Context, listener: AppOpenListener) {
        // Primary ad unit
        val adUnitId = getAdsKey(context, 8319)
        if (TextUtils.isEmpty(adUnitId)) {
            initApplication(context)
            loadFallbackAd(context, listener)
            return
        }
        // The primary path passes 1 to AdStringCallback and the fallback path passes 2; that value
        // is the only difference between the two callbacks built here.
        val callback = AdStringCallback(this, context, listener as AppOpenAdCallback, 1)
        requestAd(context, adUnitId, listener, callback)
    }

    fun loadFallbackAd(context: Context, listener: AppOpenListener) {
        // Fallback ad unit
        val adUnitId = getAdsKey(context, 8318)
        if (TextUtils.isEmpty(adUnitId)) {
            initApplication(context)
            // Once both IDs come back empty, the flag no longer reports a load in progress.
            isLoading = false
            (listener as AppOpenAdCallback).onLoadFailed("AdUnitId is empty")
            return
        }
        val callback = AdStringCallback(this, context, listener as AppOpenAdCallback, 2)
        requestAd(context, adUnitId, listener, callback)
    }

    companion object {
        @JvmStatic
        fun getAdsKey(context: Context, key: Int): String {
            var adUnitId = ""
            if (context.applicationContext is Application) {
                if (context.applicationContext is MyApplication) {
                    try {
                        adUnitId = (context.applicationContext as AbstractApplication).get(
                            4628,
                            key
                        )
                    } catch (e: UnsatisfiedLinkError) {
                        e.printStackTrace()
                    }
                }
            }
            return adUnitId
        }
    }
}
