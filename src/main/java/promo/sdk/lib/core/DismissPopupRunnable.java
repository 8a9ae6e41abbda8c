/*
 * Dismisses the wrapped popup when run. The isShowing check makes a run after the popup has
 * already closed do nothing.
 */
package promo.sdk.lib.core;

import android.widget.PopupWindow;

/** Closes a tip popup that is still showing. */
public final class DismissPopupRunnable implements Runnable {
    public final PopupWindow popupWindow;

    public DismissPopupRunnable(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void run() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
