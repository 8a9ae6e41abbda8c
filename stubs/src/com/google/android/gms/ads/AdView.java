/*
 * Stand-in for the Google Mobile Ads SDK's banner view, which is not served here. Ads are off in
 * this app and no ad service is rebuilt: this view never loads or shows an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    /** Frees the banner; the stand-in holds nothing. */
    public void destroy() {
    }
}
