/*
 * Holds everything needed to place a banner into a container. On receiving a non-null string it
 * initialises the BannerAdManager if needed, then asks it to load either the regular or the
 * fallback ad view with the stored container, view, layout id, size and listener. Variant 0
 * selects the regular load; every other value selects the fallback.
 */
package prilemex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adlisteners.AdViewListener;
import adviews.AdContainerListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import ads.banner.BannerAdManager;

public final class AdViewCallback extends Lambda<Object> implements Function1<Object, Object> {
    public final int variant;
    public final int $layoutId;
    public final int $width;
    public final int $height;
    public final BannerAdManager $helper;
    public final Context $context;
    public final ViewGroup $container;
    public final AdViewListener $listener;
    /**
     * Passed through unchanged to the manager alongside the container; this class never reads it.
     */
    public final View $view;

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                Intrinsics.checkNotNullParameter((String) obj, "it");
                this.$helper.initApplicationIfNeeded(this.$context);
                // The constructor only accepts an AdContainerListener, so this downcast of the
                // wider field type holds; a null listener also passes the cast.
                AdContainerListener listener = (AdContainerListener) this.$listener;
                this.$helper.loadAdView(this.$context, this.$container, this.$view, this.$layoutId, this.$width, this.$height, listener);
                return unit;
            }
            default: {
                Intrinsics.checkNotNullParameter((String) obj, "it");
                this.$helper.initApplicationIfNeeded(this.$context);
                AdContainerListener listener = (AdContainerListener) this.$listener;
                this.$helper.loadFallbackAdView(this.$context, this.$container, this.$view, this.$layoutId, this.$width, this.$height, listener);
                return unit;
            }
        }
    }


    /**
     * Positional ints: i is the layout id, i2 the width, i3 the height and i4 the variant, so
     * swapping them silently changes the requested size or branch.
     */
    public AdViewCallback(BannerAdManager bannerAdManager, Context context, ViewGroup viewGroup, View view, int i, int i2, int i3, AdContainerListener listener, int i4) {
        variant = i4;
        this.$helper = bannerAdManager;
        this.$context = context;
        this.$container = viewGroup;
        this.$view = view;
        this.$layoutId = i;
        this.$width = i2;
        this.$height = i3;
        this.$listener = listener;
        super(1);
    }
}
