/*
 * Handles a failed banner load for one container. It initialises the BannerAdManager if needed,
 * removes the container from the manager's tracked containers set, and forwards the failure string
 * to the listener.
 */
package prilemex;

import android.content.Context;
import android.view.ViewGroup;

import adlisteners.AdListener;
import adlisteners.AdViewListener;
import adviews.AdContainerListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import ads.banner.BannerAdManager;

import java.util.Set;

public final class AdViewRemoveCallback extends Lambda<Object> implements Function1<Object, Object> {
    public final Context $context;
    public final ViewGroup $container;
    public final AdViewListener $listener;
    public final BannerAdManager $helper;

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        String value = (String) obj;
        Intrinsics.checkNotNullParameter(value, "it");
        this.$helper.initApplicationIfNeeded(this.$context);
        // The raw Set is the manager's own, so the removal changes what the manager tracks; a
        // container absent from it is left untouched.
        Set containers = this.$helper.containers;
        if (containers.contains(this.$container)) {
            containers.remove(this.$container);
        }
        AdListener listener = this.$listener;
        // Null listeners are allowed; the container is still dropped even when no listener is
        // told.
        if (listener != null) {
            listener.onFailure(value);
        }
        return unit;
    }

    public AdViewRemoveCallback(BannerAdManager bannerAdManager, Context context, ViewGroup viewGroup, AdContainerListener listener) {
        this.$helper = bannerAdManager;
        this.$context = context;
        this.$container = viewGroup;
        this.$listener = listener;
        super(1);
    }

}
