package promo.sdk.shared.core.dialog.support;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.download.IconCallback;

import java.lang.ref.WeakReference;

/**
 * Puts the gift card's downloaded icon into its view, held weakly.
 */
public final class GiftIconCallback extends IconCallback {

	public GiftIconCallback(AppCompatImageView view) {
		super(new WeakReference<ImageView>(view), 2);
	}
}
