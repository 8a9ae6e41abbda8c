package callbacks;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * The consent info update listeners of the ad loading step: kind 12 on success, 13 on failure.
 * Neither acts, because the caller checks canRequestAds right after the request.
 */
public final class ConsentCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int kind;

    public ConsentCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
    }
}
