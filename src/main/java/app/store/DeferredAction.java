package app.store;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import kotlin.jvm.internal.Intrinsics;

public final class DeferredAction implements ConsentForm.OnConsentFormDismissedListener {
    public final int kind;
    public final PromoCacheManager owner;
    public final UpdateListener listener;

    public DeferredAction(PromoCacheManager owner, UpdateListener listener, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.listener = listener;
    }

    public final void onConsentFormDismissed(FormError error) {
        switch (this.kind) {
            case 0: {
                PromoCacheManager owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                UpdateListener listener = this.listener;
                Intrinsics.checkNotNullParameter(listener, "$listener");
                // Only the first caller gets to initialize.
                if (owner.consentInformation.canRequestAds() && !owner.initCalled.getAndSet(true)) {
                    owner.initialize();
                    listener.onSuccess();
                    return;
                }
                // Nothing reaches the listener when consentInformation.canRequestAds() is false or another
                // kind-0 action already set initCalled.
                return;
            }
            default: {
                PromoCacheManager owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                UpdateListener listener = this.listener;
                Intrinsics.checkNotNullParameter(listener, "$listener");
                // Unlike kind 0 there is no initCalled guard: every run with canRequestAds() true initializes
                // again and notifies.
                if (owner.consentInformation.canRequestAds()) {
                    owner.initialize();
                    listener.onSuccess();
                    return;
                }
                return;
            }
        }
    }
}
