/*
 * Stand-in for the User Messaging Platform's consent form (see ConsentInformation): only its
 * dismissal listener is named by the app.
 */
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
