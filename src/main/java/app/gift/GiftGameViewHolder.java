/*
 * Handles taps on a game tile. It records the item's package name in the preferences held by the
 * adapter's Dispatcher, then opens that package's store page through the fragment. The
 * Dispatcher's primary must be the GiftGameFragment and its secondary the SharedPreferences, as
 * GiftGameFragment sets them.
 */
package app.gift;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.Dispatcher;

import promo.dialog.PromoItem;

import tools.compass.bubblelevel.R;

public final class GiftGameViewHolder extends RecyclerView.ViewHolder implements
		View.OnClickListener {

	public final GiftGameAdapter adapter;
	public final ImageView icon;
	public final ImageView newBadge;
	public final TextView titleView;

	public GiftGameViewHolder(GiftGameAdapter adapter, View itemView) {
		super(itemView);

		this.adapter = adapter;

		icon = itemView.findViewById(R.id.iv_gift_icon);
		newBadge = itemView.findViewById(R.id.new_icon);
		titleView = itemView.findViewById(R.id.tv_gift_title);
		itemView.setOnClickListener(this);
	}

	@Override
	public final void onClick(View view) {
		GiftGameAdapter adapter = this.adapter;
		if (adapter.listener != null) {
			int position = getAdapterPosition();
			Dispatcher listener = adapter.listener;
			PromoItem promoItem = adapter.gifts.get(position);
			GiftGameFragment fragment = (GiftGameFragment) listener.primary;
			fragment.getClass();
			if (promoItem != null) {
				SharedPreferences.Editor editor =
						((SharedPreferences) listener.secondary).edit();
				String packageName = promoItem.packageName;
				// The package name is both key and value. It is written before the launch, so it
				// is kept even if the store cannot open.
				editor.putString(packageName, packageName).apply();
				String urlString = "market://details?id=" + packageName;
				try {
					Uri uri = Uri.parse(urlString + "&referrer="
							+ "utm_source%3Dacme_Promotion_photos%26utm_medium%3Dclick_download");
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(uri);
					// Any failure, such as no activity in that package handling the intent, is
					// printed and skips the row refresh.
					intent.setPackage("com.android.vending");
					fragment.startActivity(intent);
					// Rebinds only this tile, so its badge is computed again.
					fragment.adapter.notifyItemRangeChanged(position, 1);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

}
