/*
 * Picks a banner ad unit and size according to adType, loads the ad into a BannerView and places
 * that view inside a host ViewGroup. loadAdView resolves the primary ad unit through
 * resolvePrimaryAd. When that ID is empty, it moves to loadFallbackAdView, which resolves the
 * fallback unit and reports failure to the BannerLoadListener if that ID is also empty. Both paths
 * end in attachAdViewToGroup, which builds the request, starts the load and attaches a
 * BannerAdListener that holds the group only weakly. The primary path gives the listener a
 * BannerRetryCallback and the fallback path gives it a BannerFailureCallback. The companion
 * functions handle layout, optionally placing a remove button above the ad that opens the premium
 * dialog.
 */
package ads.banner

import admob.AdLoadRequest
import admob.BannerSize
import admob.BannerView
import admob.BaseBannerView
import ads.MyApplication
import ads.PremiumDialogHost
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import callback.FailureCallback
import fallback.BannerFailureCallback
import fallback.BannerRetryCallback
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import listener.BannerLoadListener
import net.fenvaro.android.xmlparser.application.AbstractApplication
import request.RequestBuilder
import tuple.ValuePair

/**
 * adType selects the request extras, the banner size and the set of ad unit keys; types 0 to 4
 * have their own cases and any other value takes the default branches.
 */
open class BannerAdManager(@JvmField val adType: Int) {

    @JvmField
    val cache = LinkedHashMap<Any, Any>()

    /**
     * loadFallbackAdView drops a group from this set when no fallback ad unit ID can be found.
     */
    @JvmField
    val attachedGroups = LinkedHashSet<Any>()

    /**
     * Only adType 1 puts "collapsible" = "bottom" into the request extras, and every other type
     * gets the plain request from buildDefaultRequest. The function is open, so a subclass can
     * change the request that attachAdViewToGroup uses for every load.
     */
    open fun buildAdRequest(): AdLoadRequest = when (adType) {
        1 -> {
            val extraBundle = Bundle().apply {
                putString("collapsible", "bottom")
            }
            val builder = RequestBuilder(16).apply {
                addExtras(extraBundle)
            }
            AdLoadRequest(builder)
        }
        else -> buildDefaultRequest()
    }

    fun buildDefaultRequest(): AdLoadRequest {
        val builder = RequestBuilder(16)
        return AdLoadRequest(builder)
    }

    /**
     * Types 0 and 1 get an anchored adaptive size for a width in dp. Types 2 and 3 get fixed
     * 300x100 and 300x250 sizes, type 4 gets width -1 with height 250, and any other type gets the
     * medium rectangle constant. Int.MIN_VALUE serves as the "no width given" marker.
     */
    fun getAdSize(context: Context, width: Int): BannerSize {
        return when (adType) {
            0,
            1 -> {
                var adWidth = width
                // Without a given width, the screen width in dp is used
                if (adWidth == Int.MIN_VALUE) {
                    val displayMetrics = context.resources.displayMetrics
                    // Example: a screen 1080 px wide at density 2.75 gives 392.7, which truncates
                    // to 392 dp.
                    adWidth = (displayMetrics.widthPixels / displayMetrics.density).toInt()
                }
                BannerSize.anchoredAdaptive(context, adWidth)
            }
            2 -> BannerSize(300, 100)
            3 -> BannerSize(300, 250)
            4 -> BannerSize(-1, 250)
            else -> BannerSize.MEDIUM_RECTANGLE
        }
    }

    fun initApplicationIfNeeded(context: Context) {
        val application = context.applicationContext
        if (application is Application) {
            if (application is MyApplication) {
                val myApplication: MyApplication = application
            }
        }
    }

    /**
     * Acts only when resolvedAdView is a BannerView; any other view is ignored, with no load and
     * no callback.
     */
    fun attachAdViewToGroup(
        group: ViewGroup,
        resolvedAdView: View,
        backgroundColor: Int,
        rmvResource: Int,
        padding: Int,
        listener: BannerLoadListener,
        callback: FailureCallback
    ) {
        if (resolvedAdView is BannerView) {
            val adView: BaseBannerView = resolvedAdView
            val request = buildAdRequest()
            adView.load(request)
            // From this method, the listener receives the group only through a WeakReference, so
            // the pending ad load keeps no strong reference to it here.
            val weakGroupRef = WeakReference(group)
            val adListener = BannerAdListener(
                weakGroupRef, resolvedAdView, this,
                backgroundColor, rmvResource, padding, listener, callback
            )
            adView.setAdListener(adListener)
        }
    }

    fun loadAdView(
        context: Context,
        group: ViewGroup,
        resolvedAdView: View,
        backgroundColor: Int,
        rmvResource: Int,
        padding: Int,
        listener: BannerLoadListener
    ) {
        // The resolver may hand back a newly created view in place of the one passed in, so
        // everything after this point uses the view taken from the pair.
        val pair = resolvePrimaryAd(context, resolvedAdView)
        val adUnitId = pair.first as String
        val adView = pair.second as View

        // When the primary ID is empty, no load is started; the resolved view goes on to the
        // fallback path, which reuses it.
        if (TextUtils.isEmpty(adUnitId)) {
            initApplicationIfNeeded(context)
            loadFallbackAdView(
                context,
                group,
                adView,
                backgroundColor,
                rmvResource,
                padding,
                listener
            )
            return
        }

        // Only the primary path uses BannerRetryCallback, which receives this manager, every
        // argument of this call and a final 0; the fallback path uses BannerFailureCallback
        // instead.
        val callback = BannerRetryCallback(
            this,
            context,
            group,
            adView,
            backgroundColor,
            rmvResource,
            padding,
            listener,
            0
        )
        attachAdViewToGroup(group, adView, backgroundColor, rmvResource, padding, listener, callback)
    }

    /**
     * Second stage, reached only when the primary ID was empty. If the fallback ID is also empty,
     * the group is dropped from attachedGroups, the listener gets onBannerLoadFailed("AdUnitId is
     * empty") and nothing is loaded.
     */
    fun loadFallbackAdView(
        context: Context,
        group: ViewGroup,
        resolvedAdView: View,
        backgroundColor: Int,
        rmvResource: Int,
        padding: Int,
        listener: BannerLoadListener
    ) {
        val pair = resolveFallbackAd(context, resolvedAdView)
        val adUnitId = pair.first as String
        val adView = pair.second as View

        if (TextUtils.isEmpty(adUnitId)) {
            initApplicationIfNeeded(context)
            if (attachedGroups.contains(group)) {
                attachedGroups.remove(group)
            }
            listener.onBannerLoadFailed("AdUnitId is empty")
            return
        }

        // This callback receives only the manager, context, group and listener, not the view or
        // its styling values.
        val callback = BannerFailureCallback(
            this, context, group, listener
        )
        attachAdViewToGroup(group, adView, backgroundColor, rmvResource, padding, listener, callback)
    }

    /**
     * Reads the ad unit ID for (source, type) from the application when that application is a
     * MyApplication. If the first read is empty, it reads once more with a second type, then
     * returns the ID paired with the view to load into. If the application is not a MyApplication,
     * or a lookup throws UnsatisfiedLinkError, the ID stays empty.
     */
    fun resolveAdPair(context: Context, adView: View, source: Int, type: Int): ValuePair {
        var adUnitId = ""
        if (context.applicationContext is Application) {
            if (context.applicationContext is MyApplication) {
                try {
                    adUnitId = (context.applicationContext as AbstractApplication)
                        .get(source, type)
                } catch (e: UnsatisfiedLinkError) {
                    e.printStackTrace()
                }

                if (TextUtils.isEmpty(adUnitId)) {
                    // Fallback key type for the requested one
                    val fallbackType = when (type) {
                        4328 -> 4319
                        4329 -> 4320
                        else -> 4318
                    }
                    try {
                        adUnitId = (context.applicationContext as AbstractApplication)
                            .get(source, fallbackType)
                    } catch (e: UnsatisfiedLinkError) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // adView must be a BannerView, otherwise this cast throws ClassCastException.
        val view = adView as BannerView
        var adUnitIdOfView = view.adUnitId
        if (!TextUtils.isEmpty(adUnitIdOfView)) {
            // A view that already has an ad unit is replaced by a new one
            view.destroy()
            val newAdView = BannerView(context)
            // The replacement view is sized by getAdSize with Int.MIN_VALUE, so types 0 and 1 get
            // the screen-width adaptive size whatever width the caller used before.
            newAdView.setAdSize(getAdSize(context, Int.MIN_VALUE))
            newAdView.client.manager.prepare()
            if (!TextUtils.isEmpty(adUnitId)) {
                newAdView.adUnitId = adUnitId
            }
            // The pair reports the looked-up ID, not the ID the old view carried, so callers treat
            // an empty lookup as empty even when the view already had a unit.
            adUnitIdOfView = adUnitId
            return ValuePair(adUnitIdOfView, newAdView)
        } else {
            // A view with no ad unit is reused as it is. An empty ID is never written to it, so it
            // keeps its empty unit in that case.
            if (!TextUtils.isEmpty(adUnitId)) {
                view.adUnitId = adUnitId
            }
            adUnitIdOfView = adUnitId
            return ValuePair(adUnitIdOfView, adView)
        }
    }

    /**
     * Each adType maps to its own primary key under source 4628; types 2 and 3 share a key, and so
     * do type 4 and every unknown type.
     */
    fun resolvePrimaryAd(context: Context, view: View): ValuePair = when (adType) {
        0 -> resolveAdPair(context, view, 4628, 4319)
        1 -> resolveAdPair(context, view, 4628, 4328)
        2 -> resolveAdPair(context, view, 4628, 4325)
        3 -> resolveAdPair(context, view, 4628, 4325)
        4 -> resolveAdPair(context, view, 4628, 4322)
        else -> resolveAdPair(context, view, 4628, 4322)
    }

    /**
     * Uses the same adType-to-key layout as resolvePrimaryAd, with a third set of keys, and the
     * result still passes through resolveAdPair's single retry.
     */
    fun resolveAdUnit(context: Context, adView: BannerView): ValuePair =
        when (adType) {
            0 -> resolveAdPair(context, adView, 4628, 4320)
            1 -> resolveAdPair(context, adView, 4628, 4329)
            2 -> resolveAdPair(context, adView, 4628, 4326)
            3 -> resolveAdPair(context, adView, 4628, 4326)
            4 -> resolveAdPair(context, adView, 4628, 4323)
            else -> resolveAdPair(context, adView, 4628, 4323)
        }

    /**
     * The fallback keys follow the same grouping: types 2 and 3 share one key, and type 4 shares
     * one with every unknown type.
     */
    fun resolveFallbackAd(context: Context, view: View): ValuePair = when (adType) {
        0 -> resolveAdPair(context, view, 4628, 4318)
        1 -> resolveAdPair(context, view, 4628, 4327)
        2 -> resolveAdPair(context, view, 4628, 4324)
        3 -> resolveAdPair(context, view, 4628, 4324)
        4 -> resolveAdPair(context, view, 4628, 4321)
        else -> resolveAdPair(context, view, 4628, 4321)
    }

    companion object {
        /**
         * Replaces all children of oldGroup with the ad. Without a remove button (rmvResource ==
         * 0), the ad view goes in directly. With one, it goes into a vertical container that has
         * the button above the ad, and clicking the button calls premiumHost.showDialogPremium.
         */
        @JvmStatic
        fun showAdInGroup(
            oldGroup: ViewGroup,
            adView: View,
            backgroundColor: Int,
            rmvResource: Int,
            padding: Int,
            premiumHost: PremiumDialogHost
        ) {
            // set background cho container gốc
            oldGroup.setBackgroundColor(backgroundColor)

            if (rmvResource != 0) {
                // 1. Tạo container cho ads + remove button
                val container = LinearLayout(adView.context).apply {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                }

                // 2. Tạo Remove Button
                val removeButton = ImageView(adView.context).apply {
                    setImageResource(rmvResource)
                    setPadding(padding, padding, padding, padding)
                }

                // 3. Add remove button vào container
                container.removeAllViews()
                container.addView(
                    removeButton, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { gravity = Gravity.END or Gravity.CENTER_VERTICAL }
                )
                removeButton.setOnClickListener(premiumHost::showDialogPremium)

                // 4. Tạo WeakReference cho container mới
                val weakNewGroup = WeakReference(container)

                // 5. Add AdView vào container
                weakNewGroup.get()?.let { group ->
                    (adView.parent as? ViewGroup)?.removeAllViews()
                    group.addView(
                        adView, LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply { gravity = Gravity.CENTER }
                    )

                    // 6. Add container vào group ban đầu, căn giữa
                    oldGroup.removeAllViews()
                    // The layout params must match oldGroup's type for the centering to take
                    // effect; for any other group type, addView's default params are used.
                    val params = createCenteredParams(oldGroup)
                    if (params != null) {
                        oldGroup.addView(group, params)
                    } else {
                        oldGroup.addView(group)
                    }
                } ?: run {
                    // container không còn: add AdView trực tiếp
                    oldGroup.removeAllViews()
                    val params = createCenteredParams(oldGroup)
                    if (params != null) {
                        oldGroup.addView(adView, params)
                    } else {
                        oldGroup.addView(adView)
                    }
                }
            } else {
                // ads không cần remove button
                oldGroup.removeAllViews()
                val params = createCenteredParams(oldGroup)
                if (params != null) {
                    oldGroup.addView(adView, params)
                } else {
                    oldGroup.addView(adView)
                }
            }
        }

        @JvmStatic
        fun createCenteredParams(oldGroup: ViewGroup): ViewGroup.MarginLayoutParams? =
            when (oldGroup) {
                is RelativeLayout -> RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                ).apply { addRule(RelativeLayout.CENTER_HORIZONTAL) }

                is LinearLayout -> LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { gravity = Gravity.CENTER }

                is FrameLayout -> FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply { gravity = Gravity.CENTER }

                else -> null
            }
    }
}
