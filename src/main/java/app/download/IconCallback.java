package app.download;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.gift.ExitGiftViewHolder;
import app.gift.GiftListViewHolder;

import java.lang.ref.WeakReference;

/**
 * Puts a downloaded promotion icon into its view, chosen by kind: 11 a gift list row
 * (GiftListViewHolder), 3 an exit grid cell (ExitGiftViewHolder), 2 a weakly held ImageView.
 */
public class IconCallback {
	public final int kind;
	public final Object target;

	public IconCallback(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	public void onIconLoaded(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		ImageView view;
		switch (kind) {
		case 11:
			view = ((GiftListViewHolder) target).icon;
			break;
		case 3:
			view = ((ExitGiftViewHolder) target).icon;
			break;
		default:
			view = ((WeakReference<ImageView>) target).get();
			break;
		}
		if (view != null) {
			view.setImageBitmap(bitmap);
		}
	}
}
