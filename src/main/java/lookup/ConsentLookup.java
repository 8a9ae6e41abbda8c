package lookup;

import android.app.Application;

import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/** The consent lookups of the launch screen. */
public final class ConsentLookup {

    /** The parameters of a consent info update. */
    public static ConsentRequestParameters getRequestParameters(Application application) {
        return new ConsentRequestParameters.Builder().build();
    }

    /** Whether consent to request ads is already there, so no consent form is needed. */
    public static boolean canRequestAds(Application application) {
        return UserMessagingPlatform.getConsentInformation(application).canRequestAds();
    }
}
