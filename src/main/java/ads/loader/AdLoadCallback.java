package ads.loader;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import kotlin.jvm.functions.Function1;
import openad.AppOpenAdCallback;

/**
 * Keeps a loaded app-open ad with its load time in the manager; a failed load hands the error's
 * message to the failure callback, which tries the next ad unit or reports the failure.
 */
public final class AdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager manager;
    public final Context context;
    public final AppOpenAdCallback listener;
    public final Function1<String, ?> failureCallback;

    public AdLoadCallback(AppOpenAdManager manager, Context context, AppOpenAdCallback listener, Function1<String, ?> failureCallback) {
        this.manager = manager;
        this.context = context;
        this.listener = listener;
        this.failureCallback = failureCallback;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        manager.ad = ad;
        manager.loadTime = new Date().getTime();
        manager.isLoading = false;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        failureCallback.invoke(error.getMessage());
    }
}
