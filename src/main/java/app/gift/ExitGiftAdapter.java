/*
 * Feeds up to eight promotion items into the exit screen's RecyclerView, each row showing a
 * scrolling title and an icon. The adapter keeps its own copy of the list it is given.
 * ExitGiftViewHolder reads that list and exitListener when a row is tapped. No rows appear until
 * the APP_RATE preference is true.
 */
package app.gift;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemCallback;
import app.dispatch.DownloadManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fenvaro.android.xmlparser.gift.GiftConfig;

import promo.config.PromoConfig;
import promo.dialog.PromoItem;

import tools.compass.bubblelevel.R;

public final class ExitGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public final List<PromoItem> gifts;
	public final Context context;
	public ItemCallback exitListener;
	public int layoutRes = R.layout.item_gift_rate;
	public int maxItems = 3;
	public boolean exitMode = false;

	/**
	 * A non-empty list is copied, so later changes to the caller's list do not reach the adapter;
	 * null or empty gives an immutable empty list. The last three assignments replace the field
	 * defaults, so instances built here always use the full-screen layout, a cap of eight and exit
	 * mode.
	 */
	public ExitGiftAdapter(Context context, List<PromoItem> list) {
		this.context = context;
		if (list != null && !list.isEmpty()) {
			gifts = new ArrayList<>(list);
		} else {
			gifts = Collections.emptyList();
		}
		layoutRes = R.layout.item_exit_fullscreen_gift;
		maxItems = 8;
		exitMode = true;
	}

	@Override
	public final int getItemCount() {
		if (exitMode) {
			SharedPreferences sp = PromoConfig.sharedPreferences;
			// A missing preferences object counts as not rated, which shows zero rows; with
			// APP_RATE true and 10 gifts the count is min(10, 8) = 8.
			boolean rated = sp != null ? sp.getBoolean("APP_RATE", false) : false;
			return rated ? Math.min(gifts.size(), maxItems) : 0;
		} else {
			return Math.min(gifts.size(), maxItems);
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ExitGiftViewHolder(this,
				LayoutInflater.from(context).inflate(layoutRes, parent, false));
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder,
			int position) {
		ExitGiftViewHolder exitGiftViewHolder =
				(ExitGiftViewHolder) holder;
		PromoItem promoItem = gifts.get(position);
		if (promoItem != null) {
			// Selecting the marquee title lets its text scroll.
			exitGiftViewHolder.titleView.setSelected(true);
			GiftConfig.setTitle(exitGiftViewHolder.titleView, GiftConfig.getTitleMap(context),
					promoItem.title, promoItem.title);
			// A non-null bitmap is shown at once; when load returns null this method leaves the
			// icon as it is.
			Bitmap bitmap = new DownloadManager(1)
					.load(promoItem, new ItemCallback(exitGiftViewHolder, 3));
			if (bitmap != null) {
				exitGiftViewHolder.icon.setImageBitmap(bitmap);
			}
		}
	}
}
