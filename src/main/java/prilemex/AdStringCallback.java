/*
 * Drives an AppOpenAdManager from a string result. Each branch null-checks the string and calls
 * initApplication, then either loads the ad, loads the fallback ad, or clears isLoading and
 * reports the string through the listener's onFailure.
 */
package prilemex;

import android.content.Context;

import adevents.AdEventListener;
import adlisteners.AdListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ads.loader.AppOpenAdManager;

public final class AdStringCallback extends Lambda implements Function1 {
    public final int variant;
    public final AdListener listener;
    public final Context context;
    /**
     * Shared by all branches; initApplication is called on every invoke, including the failure
     * path, before anything else touches the manager.
     */
    public final AppOpenAdManager manager;

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                this.manager.initApplication(this.context);
                this.manager.loadAd(this.context, this.listener);
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                this.manager.initApplication(this.context);
                this.manager.loadFallbackAd(this.context, this.listener);
                return Unit.INSTANCE;

            default:
                // The same string is both the null-checked argument and the message forwarded to
                // onFailure.
                String value = (String) obj;
                Intrinsics.checkNotNullParameter(value, "it");
                this.manager.initApplication(this.context);
                this.manager.isLoading = false;
                AdListener callback = this.listener;
                // The listener may be null; then the failure is recorded only by clearing
                // isLoading.
                if (callback != null) {
                    callback.onFailure(value);
                }
                return Unit.INSTANCE;
        }
    }

    public AdStringCallback(AppOpenAdManager appOpenAdManager, Context context, AdEventListener listener, int i) {
        super(1);
        variant = i;
        this.manager = appOpenAdManager;
        this.context = context;
        this.listener = listener;
    }

}
