/*
 * Shows promotion items as game tiles with a title, a new badge and an icon. GiftGameFragment
 * fills gifts and sets listener, and GiftGameViewHolder reads both when a tile is tapped.
 */
package app.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemCallback;
import app.dispatch.DownloadManager;
import app.adapter.Dispatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import net.fenvaro.android.xmlparser.gift.GiftConfig;

import promo.config.PromoConfig;
import promo.dialog.PromoItem;

import tools.compass.bubblelevel.R;

public final class GiftGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final ArrayList<PromoItem> gifts;
	/**
	 * Built once per adapter and reused for every title bind.
	 */
	public final HashMap titleMap;
	public final Context context;
	public Dispatcher listener;

	public GiftGameAdapter(Context context) {
		this.context = context;
		gifts = new ArrayList<>();
		titleMap = GiftConfig.getTitleMap(context);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new GiftGameViewHolder(this,
				LayoutInflater.from(context)
						.inflate(R.layout.item_gift_game,
								parent, false));
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder,
			int position) {
		GiftGameViewHolder giftGameViewHolder =
				(GiftGameViewHolder) holder;
		PromoItem promoItem = gifts.get(position);
		if (promoItem != null) {
			// Only positions 0 to 2 can show the new badge; in the fragment's three-column grid,
			// that is the first row.
			if (position >= 3) {
				giftGameViewHolder.newBadge.setVisibility(View.GONE);
			} else {
				giftGameViewHolder.newBadge.setVisibility(
						PromoConfig.isNew(promoItem.packageName) ?
								View.VISIBLE : View.GONE);
			}
			GiftConfig.setTitle(giftGameViewHolder.titleView, titleMap,
					promoItem.title, promoItem.title);
			// The callback gets a weak reference, so it does not keep the ImageView from being
			// collected. Either branch below sets the icon, replacing whatever a reused tile
			// showed before.
			WeakReference<ImageView> weakTarget = new WeakReference<>(giftGameViewHolder.icon);
			Bitmap bitmap = new DownloadManager(1).load(promoItem, new ItemCallback(weakTarget, 2));
			if (bitmap == null) {
				giftGameViewHolder.icon.setImageResource(R.drawable.gift_default_icon);
			} else {
				giftGameViewHolder.icon.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public final int getItemCount() {
		return gifts.size();
	}

}
