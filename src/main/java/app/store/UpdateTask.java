package app.store;

import android.app.Activity;

import com.google.android.gms.internal.ads.i00;

import e2.w_2;

import fc.j_2;
import fc.q_2;

import app.adapter.CallbackAdapter;

import app.util.EmojiProviderLookup;

import net.fenvaro.android.xmlparser.update.UpdateManager;

import u8.g_2;
import u8.n;
import u8.c_2;

// One class backs several callbacks; kind selects which body runs.
public final class UpdateTask implements w9.b_2, c_2 {
    public final int kind;
    public final Object owner;
    public final Object flag;
    public final Activity activity;
    public final Object listener;

    /**
     * Always kind 1, the branch that marks consent requested and may initialize at once.
     */
    public UpdateTask(PromoCacheManager owner, q_2 flag, Activity activity, CallbackAdapter listener) {
        this.kind = 1;
        this.owner = owner;
        this.flag = flag;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Stores its first argument in flag and its second in owner, the reverse of the parameter
     * names.
     */
    public UpdateTask(Object owner, Object flag, Activity activity, Object listener, int kind) {
        this.kind = kind;
        this.flag = owner;
        this.owner = flag;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void b() {
        // Both kinds defer to DeferredAction only when flag.v is false and EmojiProviderLookup
        // reports unavailable.
        switch (this.kind) {
            case 0: {
                q_2 flag = (q_2) this.flag;
                j_2.f(flag, "$isMainlandStore");
                PromoCacheManager owner = (PromoCacheManager) this.owner;
                j_2.f(owner, "this$0");
                Activity activity = this.activity;
                j_2.f(activity, "$activity");
                UpdateListener listener = (UpdateListener) this.listener;
                j_2.f(listener, "$listener");
                if (!flag.v && !EmojiProviderLookup.isAvailable(owner.application)) {
                    w_2.q(activity, new DeferredAction(owner, (i00) listener, 0));
                    return;
                }
                // Kind 0 does nothing else; the listener is not called on this path.
                return;
            }
            default: {
                PromoCacheManager owner = (PromoCacheManager) this.owner;
                j_2.f(owner, "this$0");
                q_2 flag = (q_2) this.flag;
                j_2.f(flag, "$isMainlandStore");
                Activity activity = this.activity;
                j_2.f(activity, "$activity");
                UpdateListener listener = (UpdateListener) this.listener;
                j_2.f(listener, "$listener");
                // Set before the check, so it is true whether initialization runs now or is
                // deferred.
                owner.consentRequested = true;
                if (!flag.v && !EmojiProviderLookup.isAvailable(owner.application)) {
                    w_2.q(activity, new DeferredAction(owner, (CallbackAdapter) listener, 1));
                    return;
                } else {
                    owner.initialize();
                    listener.onSuccess();
                    return;
                }
            }
        }
    }

    @Override
    public void i(g_2 result) {
        // This path needs owner to hold an n and flag an UpdateManager, unlike the types b() casts
        // to, so one instance serves only one of the two callbacks.
        n owner = (n) (g_2) this.owner;
        com.google.android.play.core.appupdate.f listener = (com.google.android.play.core.appupdate.f) (com.google.android.play.core.appupdate.b_2) this.listener;
        UpdateManager.handleUpdateInfo((UpdateManager) this.flag, owner, this.activity, listener, result);
    }
}
