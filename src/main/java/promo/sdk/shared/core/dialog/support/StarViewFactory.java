/*
 * Supplies the exit dialog's star switcher with each image view it asks for. The views are built
 * on the dialog's context and fill the switcher.
 */
package promo.sdk.shared.core.dialog.support;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import net.fenvaro.android.xmlparser.widget.dialog.ExitBottomDialog;

/**
 * Makes the images of the exit dialog's star switcher.
 */
public final class StarViewFactory implements ViewSwitcher.ViewFactory {
	public final ExitBottomDialog dialog;

	public StarViewFactory(ExitBottomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public View makeView() {
		// requireContext throws when the dialog has no context, so the switcher must only ask for
		// views while the dialog is attached.
		ImageView view = new ImageView(dialog.requireContext());
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// A ViewSwitcher is a FrameLayout, so these params make each image fill it.
		view.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		return view;
	}
}
