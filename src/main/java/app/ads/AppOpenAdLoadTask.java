/*
 * A Runnable that starts an app-open ad load. The constructor captures the context, ad unit id,
 * request info and callback, and fixes the ad type at 1. run() passes these to a new v9_2 and
 * calls c() on it. An IllegalStateException from that step goes to yk.c(context).f under the tag
 * "AppOpenAd.load" and is not rethrown.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.e60;
import com.google.android.gms.internal.ads.v9_2;
import com.google.android.gms.internal.ads.yk;

import app.adapi.AdRequestInfo;

public final class AppOpenAdLoadTask implements Runnable {
    public final AdCallback callback;
    public final Context context;
    public final AdRequestInfo requestParams;
    public final String adUnitId;
    public final int adType;

    public AppOpenAdLoadTask(Context context, String adUnitId, AdRequestInfo requestParams, e60 callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.requestParams = requestParams;
        // Callers cannot choose the ad type, and run() passes this fixed value through unchanged.
        this.adType = 1;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Context context = this.context;
        int adType = this.adType;
        String adUnitId = this.adUnitId;
        AdRequestInfo requestParams = this.requestParams;
        AdCallback callback = this.callback;

        try {
            // requestParams must be non-null because its requestData field is read here, and the
            // NullPointerException that a null would raise is not caught below.
            new v9_2(context, adUnitId, requestParams.requestData, adType, callback).c();
        } catch (IllegalStateException ex) {
            yk.c(context).f("AppOpenAd.load", ex);
        }
    }
}
