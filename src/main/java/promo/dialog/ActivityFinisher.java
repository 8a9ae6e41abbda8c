/*
 * Holds an activity and a kind, and finishes that activity when finish() is called; both kind
 * branches end in the same call.
 */
package promo.dialog;

import android.app.Activity;

public final class ActivityFinisher {
    public final Activity activity;
    public final int kind;

    public ActivityFinisher(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void finish() {
        if (kind != 0x0) {
            activity.finish();
        } else {
            activity.finish();
        }
    }
}
