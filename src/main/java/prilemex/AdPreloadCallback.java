/*
 * Reacts to a string result. It first initialises the application on the FullScreenAdManager,
 * then, by variant, loads the ad, loads the fallback ad, or ends the load attempt and passes the
 * string to the listener as a failure message.
 */
package prilemex;

import android.content.Context;

import adevents.AdEventListener;
import adlisteners.AdListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import ads.fullscreen.FullScreenAdManager;

public final class AdPreloadCallback extends Lambda<Object> implements Function1<Object, Object> {
    public final int variant;
    public final Context $context;
    public final FullScreenAdManager $helper;
    public final AdListener $callback;

    @Override
    public final Object invoke(Object str) {
        // A null argument throws here, before initApplication, so no branch runs on null.
        Intrinsics.checkNotNullParameter((String) str, "it");
        this.$helper.initApplication(this.$context);
        switch (this.variant) {
            case 0:
                this.$helper.loadAd(this.$context, this.$callback);
                return Unit.INSTANCE;
            case 1:
                this.$helper.loadFallbackAd(this.$context, this.$callback);
                return Unit.INSTANCE;
            default:
                // Cleared before the listener runs, so the manager no longer reports a load in
                // progress when onFailure is delivered.
                this.$helper.isLoading = false;

                AdListener callback = this.$callback;
                if (callback != null) {
                    callback.onFailure((String) str);
                }
                return Unit.INSTANCE;

        }
    }

    public AdPreloadCallback(FullScreenAdManager fullScreenAdManager, Context context, AdEventListener listener, int i) {
        this.variant = i;
        this.$helper = fullScreenAdManager;
        this.$context = context;
        this.$callback = listener;
        super(1);
    }

}
