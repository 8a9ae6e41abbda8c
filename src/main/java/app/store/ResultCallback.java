/*
 * Passes a consent-information update failure to an UpdateListener by handing the FormError's
 * message to onError.
 */
package app.store;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import kotlin.jvm.internal.Intrinsics;

public final class ResultCallback implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int kind;
    public final UpdateListener listener;

    /**
     * kind only picks a switch branch, and any value other than 0 takes the default branch.
     */
    public ResultCallback(UpdateListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError error) {
        // Both kinds forward the error's message to onError the same way; kind does not change behaviour here.
        switch (this.kind) {
            case 0: {
                UpdateListener updateListener = this.listener;
                Intrinsics.checkNotNullParameter(updateListener, "$listener");
                // onSuccess is never called from this class, so a failed update ends the
                // listener's flow with onError alone.
                updateListener.onError(error.getMessage());
                return;
            }
            default: {
                UpdateListener updateListener = this.listener;
                Intrinsics.checkNotNullParameter(updateListener, "$listener");
                updateListener.onError(error.getMessage());
                return;
            }
        }
    }
}
