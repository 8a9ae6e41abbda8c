package app.store;

import fc.j_2;

public final class DeferredAction {
    public final int kind;
    public final PromoCacheManager owner;
    public final UpdateListener listener;

    public DeferredAction(PromoCacheManager owner, UpdateListener listener, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.listener = listener;
    }

    public final void run() {
        switch (this.kind) {
            case 0: {
                PromoCacheManager owner = this.owner;
                j_2.f(owner, "this$0");
                UpdateListener listener = this.listener;
                j_2.f(listener, "$listener");
                // Only the first caller gets to initialize.
                if (owner.consentInformation.a() && !owner.initCalled.getAndSet(true)) {
                    owner.initialize();
                    listener.onSuccess();
                    return;
                }
                // Nothing reaches the listener when consentInformation.a() is false or another
                // kind-0 action already set initCalled.
                return;
            }
            default: {
                PromoCacheManager owner = this.owner;
                j_2.f(owner, "this$0");
                UpdateListener listener = this.listener;
                j_2.f(listener, "$listener");
                // Unlike kind 0 there is no initCalled guard: every run with a() true initializes
                // again and notifies.
                if (owner.consentInformation.a()) {
                    owner.initialize();
                    listener.onSuccess();
                    return;
                }
                return;
            }
        }
    }
}
