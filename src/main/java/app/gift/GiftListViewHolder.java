/*
 * Handles taps on a gift list row or its install button by recording the package name and opening
 * its store page. It reads its Dispatcher from GiftAdapter.imagePaths, with roles reversed from
 * the game tiles: primary is the SharedPreferences and secondary the GiftListActivity. The item
 * comes from that activity's giftAdapter, not from this holder's adapter field.
 */
package app.gift;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.Dispatcher;

import java.util.List;

import net.fenvaro.android.xmlparser.gift.GiftListActivity;

import promo.dialog.PromoItem;

import tools.compass.bubblelevel.R;

public final class GiftListViewHolder extends RecyclerView.ViewHolder implements
		View.OnClickListener {

	public final GiftAdapter adapter;
	public final AppCompatImageView icon;
	public final AppCompatImageView newBadge;
	public final TextView titleView;
	public final TextView descriptionView;

	public GiftListViewHolder(GiftAdapter adapter, View itemView) {
		super(itemView);

		this.adapter = adapter;

		RelativeLayout rlItem = itemView.findViewById(R.id.rl_item);
		icon = itemView.findViewById(R.id.iv_icon);
		newBadge = itemView.findViewById(R.id.iv_new);
		AppCompatButton btnItem = itemView.findViewById(R.id.btn_install);
		titleView = itemView.findViewById(R.id.tv_title);
		descriptionView = itemView.findViewById(R.id.tv_description);
		rlItem.setOnClickListener(this);
		btnItem.setOnClickListener(this);
	}

	@Override
	public final void onClick(View view) {
		Dispatcher clickListener = (Dispatcher) adapter.imagePaths;
		if (clickListener != null) {
			int pos = getAdapterPosition();
			GiftListActivity giftListActivity =
					(GiftListActivity) clickListener.secondary;
			PromoItem promoItem =
					((List<PromoItem>) giftListActivity.giftAdapter.gifts).get(pos);
			// Rows with no package name are ignored, so nothing is stored or opened for them.
			if (promoItem != null && !TextUtils.isEmpty(promoItem.packageName)) {
				((SharedPreferences) clickListener.primary)
						.edit()
						.putString(promoItem.packageName, promoItem.packageName)
						.apply();
				String urlString =
						"market://details?id=" + promoItem.packageName;
				try {
					Uri uri = Uri.parse(urlString + "&referrer="
							+ "utm_source%3Dacme_Promotion_v2_photos%26utm_medium%3Dclick_download");
					// getLaunchIntentForPackage returns null when the store app is absent; the
					// NullPointerException from setAction then lands in the catch, and nothing
					// opens.
					Intent intent =
							giftListActivity
									.getPackageManager()
									.getLaunchIntentForPackage(
											"com.android.vending")
									.setAction(Intent.ACTION_VIEW);
					intent.setData(uri);
					giftListActivity.startActivity(intent);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// Sits outside the try, so the row is rebound even when the launch failed.
				giftListActivity.giftAdapter.notifyItemRangeChanged(pos, 1);
			}
		}
	}
}
