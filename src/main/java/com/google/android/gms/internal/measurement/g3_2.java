package com.google.android.gms.internal.measurement;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;

/**
 * The other version's dialog helper, under the name its callers use (the app's own code, not
 * Play services'): shows a dialog fragment on the activity at once, then hands it to the callback
 * to be filled in. A null dialog, or a finishing activity, shows nothing.
 */
public final class g3_2 {

    public static <T extends DialogFragment> void p(T dialog, FragmentActivity activity, Function1<? super T, ?> callback) {
        if (dialog == null || activity.isFinishing()) {
            return;
        }
        dialog.showNow(activity.getSupportFragmentManager(), dialog.getClass().getName());
        if (callback != null) {
            callback.invoke(dialog);
        }
    }
}
