/*
 * Handles consent and app-update callbacks for PromoCacheManager. After a successful consent info
 * update, kind 0 only shows the consent form when it is required. Other kinds set
 * owner.consentRequested and then either show the form or initialize the owner and notify the
 * listener at once. Dismissal of the form is handled by a DeferredAction with a matching kind. A
 * completed app-update info task is handed on to UpdateManager.handleUpdateInfo.
 */
package app.store;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.jvm.internal.Intrinsics;

import app.adapter.CallbackAdapter;

import lookup.ConsentLookup;

import net.fenvaro.android.xmlparser.update.UpdateManager;

import request.RequestOptions;

// One class backs several callbacks; kind selects which body runs.
public final class UpdateTask implements ConsentInformation.OnConsentInfoUpdateSuccessListener, OnCompleteListener<AppUpdateInfo> {
    public final int kind;
    public final Object owner;
    public final Object flag;
    public final Activity activity;
    /**
     * Typed as Object so it can hold an UpdateListener for consent callbacks or an
     * AppUpdateManager for onComplete.
     */
    public final Object listener;

    /**
     * This constructor always sets kind 1, so a consent success takes the default branch.
     */
    public UpdateTask(PromoCacheManager owner, RequestOptions flag, Activity activity, CallbackAdapter listener) {
        this.kind = 1;
        this.owner = owner;
        this.flag = flag;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Takes flag before owner, the reverse of the other constructor.
     */
    public UpdateTask(Object flag, Object owner, Activity activity, Object listener, int kind) {
        // Kind 0 runs the first branch of onConsentInfoUpdateSuccess, and any other value runs the
        // default branch.
        this.kind = kind;
        this.flag = flag;
        this.owner = owner;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // Both kinds defer to DeferredAction only when flag.enabled is false and ConsentLookup
        // reports unavailable.
        switch (this.kind) {
            case 0: {
                RequestOptions flag = (RequestOptions) this.flag;
                Intrinsics.checkNotNullParameter(flag, "$isMainlandStore");
                PromoCacheManager owner = (PromoCacheManager) this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                UpdateListener listener = (UpdateListener) this.listener;
                Intrinsics.checkNotNullParameter(listener, "$listener");
                // Otherwise kind 0 returns with neither initialize nor any listener call.
                if (!flag.enabled && !ConsentLookup.canRequestAds(owner.application)) {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new DeferredAction(owner, listener, 0));
                    return;
                }
                return;
            }
            default: {
                PromoCacheManager owner = (PromoCacheManager) this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                RequestOptions flag = (RequestOptions) this.flag;
                Intrinsics.checkNotNullParameter(flag, "$isMainlandStore");
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                UpdateListener listener = (UpdateListener) this.listener;
                Intrinsics.checkNotNullParameter(listener, "$listener");
                // Set before the check, so it stays true even when the form is shown and
                // DeferredAction later finds that ads still cannot be requested.
                owner.consentRequested = true;
                if (!flag.enabled && !ConsentLookup.canRequestAds(owner.application)) {
                    // This cast needs listener to be a CallbackAdapter, and any other
                    // UpdateListener given to the five-argument constructor throws
                    // ClassCastException here.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new DeferredAction(owner, (CallbackAdapter) listener, 1));
                    return;
                } else {
                    // Reached when flag.enabled is true or ads can already be requested, so
                    // initialization and onSuccess happen without showing the form.
                    owner.initialize();
                    listener.onSuccess();
                    return;
                }
            }
        }
    }

    @Override
    public void onComplete(Task<AppUpdateInfo> result) {
        // This path needs owner to hold a Task and flag an UpdateManager, unlike the types
        // onConsentInfoUpdateSuccess() casts to, so one instance serves only one of the two callbacks.
        Task<AppUpdateInfo> owner = (Task<AppUpdateInfo>) this.owner;
        AppUpdateManager listener = (AppUpdateManager) this.listener;
        // Passes flag as the UpdateManager and owner as the Task, followed by activity, the
        // AppUpdateManager and the completed result.
        UpdateManager.handleUpdateInfo((UpdateManager) this.flag, owner, this.activity, listener, result);
    }
}
