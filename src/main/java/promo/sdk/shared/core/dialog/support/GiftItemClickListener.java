package promo.sdk.shared.core.dialog.support;

import app.callback.ItemCallback;

import net.fenvaro.android.xmlparser.widget.dialog.ExitBottomDialog;

/**
 * The exit gift grid's click listener: a tapped gift opens its store page from the dialog's
 * activity (ExitGiftViewHolder).
 */
public final class GiftItemClickListener extends ItemCallback {

	public GiftItemClickListener(ExitBottomDialog dialog) {
		super(dialog, 4);
		activity = dialog.requireActivity();
	}
}
