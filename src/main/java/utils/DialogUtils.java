package utils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;

/**
 * The other version's dialog helper: shows a dialog fragment on the activity at once, then hands
 * it to the callback to be filled in. A null dialog, or a finishing activity, shows nothing.
 */
public final class DialogUtils {

    public static <T extends DialogFragment> void showDialog(T dialog, FragmentActivity activity, Function1<? super T, ?> callback) {
        if (dialog == null || activity.isFinishing()) {
            return;
        }
        dialog.showNow(activity.getSupportFragmentManager(), dialog.getClass().getName());
        if (callback != null) {
            callback.invoke(dialog);
        }
    }
}
