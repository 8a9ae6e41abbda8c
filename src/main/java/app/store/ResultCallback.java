package app.store;

import fc.j_2;

public final class ResultCallback implements w9.a_2 {
    public final int kind;
    public final UpdateListener listener;

    public ResultCallback(UpdateListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void f(com.google.gson.internal.e_2 error) {
        // Both kinds forward error.w to onError the same way; kind does not change behaviour here.
        switch (this.kind) {
            case 0: {
                UpdateListener updateListener = this.listener;
                j_2.f(updateListener, "$listener");
                updateListener.onError(error.w);
                return;
            }
            default: {
                UpdateListener updateListener = this.listener;
                j_2.f(updateListener, "$listener");
                updateListener.onError(error.w);
                return;
            }
        }
    }
}
