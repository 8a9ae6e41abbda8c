/*
 * Backs two kinds of list, chosen by mode. Mode 0 shows promotion items with a title, a
 * description, a new badge and a downloaded icon. Any other mode shows up to nine picked image
 * paths, where an empty path is an add-picture slot. gifts and imagePaths are untyped and cast per
 * mode, so callers must fill them with the matching types.
 */
package app.gift;

import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.download.IconCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import promo.config.PromoConfig;
import promo.dialog.FileDownloader;
import promo.dialog.PromoItem;

import tools.compass.bubblelevel.R;

public final class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final int mode;
	/**
	 * Read as List<PromoItem> in mode 0.
	 */
	public Object gifts;
	/**
	 * In mode 0 GiftListViewHolder reads this as its click Dispatcher; in other modes it is the
	 * ArrayList<String> of paths.
	 */
	public Object imagePaths;

	public GiftAdapter(int mode) {
		this.mode = mode;
		switch (mode) {
		// Mode 1 starts with one empty path, so the grid opens with a single add-picture slot.
		case 1:
			imagePaths = new ArrayList<>(Collections.singletonList(""));
			break;
		default:
			break;
		}
	}

	/**
	 * Mode 0 gets gift rows and every other mode gets feedback image rows, matching the casts in
	 * onBindViewHolder.
	 */
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (mode) {
		case 0: {
			return new GiftListViewHolder(this, LayoutInflater.from(parent.getContext())
							.inflate(R.layout.item_gift_list, parent,
							false));
		}
		default: {
			return new net.fenvaro.android.xmlparser.feedback.FeedbackImageViewHolder(this,
					LayoutInflater.from(parent.getContext())
							.inflate(R.layout.promotion_item_feedback_image,
									parent, false));
		}
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder,
			int position) {
		switch (mode) {
		case 0: {
			GiftListViewHolder giftListViewHolder =
					(GiftListViewHolder) holder;
			PromoItem promoItem = ((List<PromoItem>) gifts).get(position);
			if (promoItem != null) {
				giftListViewHolder.titleView.setText(promoItem.title);
				giftListViewHolder.descriptionView
						.setText(promoItem.description);
				giftListViewHolder.descriptionView.setSelected(true);
				// Only positions 0 to 4 can show the new badge; position 5 and beyond always hide
				// it.
				if (position >= 5) {
					giftListViewHolder.newBadge.setVisibility(View.GONE);
				} else {
					giftListViewHolder.newBadge.setVisibility(
							PromoConfig.isNew(promoItem.packageName)
									? View.VISIBLE
									: View.GONE);
				}
				// The icon is fetched by URL under a name built from the package name, and the
				// holder is passed to the callback.
				FileDownloader.download(promoItem.iconUrl,
						"null" + promoItem.packageName,
						new IconCallback(giftListViewHolder, 11));
			}
			break;
		}
		default: {
			net.fenvaro.android.xmlparser.feedback.FeedbackImageViewHolder
					imageViewHolder =
					(net.fenvaro.android.xmlparser.feedback.FeedbackImageViewHolder)
							holder;
			String path = ((ArrayList<String>) imagePaths)
					.get(position);
			AppCompatImageView imageView = imageViewHolder.imageView;
			TypedArray typedArray = imageView.getContext().obtainStyledAttributes(
					new int[]{R.attr.promotionFeedbackSelectImageBgColor});
			// If the theme lacks the attribute, the literal fallback is used. recycle must come
			// after the read.
			int color = typedArray.getColor(0, 0xFFFF00FF);
			typedArray.recycle();
			// A picked image gets a delete control and Glide, keyed by its path. An empty path is
			// the add slot, where INVISIBLE keeps the delete control's space so both cell kinds
			// lay out alike.
			if (!TextUtils.isEmpty(path)) {
				imageViewHolder.deleteView.setVisibility(View.VISIBLE);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setBackgroundColor(0);
				// The themed colour shows while the picked image loads.
				Glide.with(imageView).load(Uri.parse(path)).signature(new ObjectKey(path))
						.placeholder(new ColorDrawable(color)).into(imageView);
			} else {
				imageViewHolder.deleteView.setVisibility(View.INVISIBLE);
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				imageView.setBackgroundColor(color);
				imageView.setImageResource(R.drawable.ic_add_pic);
			}
			break;
		}
		}
	}

	@Override
	public final int getItemCount() {
		switch (mode) {
		case 0: {
			return ((List<PromoItem>) gifts).size();
		}
		default: {
			// With 12 paths the count is min(12, 9) = 9, and the last three are never bound.
			return Math.min(((ArrayList<String>) imagePaths).size(), 9);
		}
		}
	}

	/**
	 * Scans the whole list, not only the nine shown, and returns the first empty index or -1; for
	 * ["a", "", ""] it returns 1.
	 */
	public int findFirstEmptyIndex() {
		for (int i = 0; i < ((ArrayList<String>) imagePaths).size(); i++) {
			if (TextUtils.isEmpty(((ArrayList<String>) imagePaths).get(i))) {
				return i;
			}
		}
		return -1;
	}

}
