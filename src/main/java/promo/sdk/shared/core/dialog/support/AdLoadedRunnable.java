package promo.sdk.shared.core.dialog.support;

import net.fenvaro.android.xmlparser.widget.dialog.ExitBottomDialog;

/**
 * Puts the loaded banner into the exit dialog, on the main thread.
 */
public final class AdLoadedRunnable implements Runnable {
	public final ExitBottomDialog dialog;

	public AdLoadedRunnable(ExitBottomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.attachAdView();
	}
}
