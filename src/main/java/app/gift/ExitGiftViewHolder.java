/*
 * Holds one exit-screen row and sends taps on the row container or its install button to the store
 * page of that row's package. Both views share one click handler, which reads the item list and
 * exitListener from the owning ExitGiftAdapter.
 */
package app.gift;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemCallback;

import com.fenvaro.promotion.ads.widget.view.MarqueeTextView;

import promo.config.PromoConfig;
import promo.dialog.PromoItem;

import tools.compass.bubblelevel.R;

public final class ExitGiftViewHolder extends RecyclerView.ViewHolder implements
		View.OnClickListener {

	public final ExitGiftAdapter adapter;
	public final AppCompatImageView icon;
	public final MarqueeTextView titleView;

	public ExitGiftViewHolder(ExitGiftAdapter adapter, View itemView) {
		super(itemView);

		this.adapter = adapter;

		ConstraintLayout layout =
				itemView.findViewById(R.id.layout_gift);
		icon = itemView.findViewById(R.id.iv_icon);
		titleView = itemView.findViewById(R.id.tv_title);
		AppCompatImageButton button =
				itemView.findViewById(R.id.btn_install);
		layout.setOnClickListener(this);
		button.setOnClickListener(this);
	}

	@Override
	public final void onClick(View view) {
		if (view.getId() == R.id.layout_gift ||
				view.getId() == R.id.btn_install) {
			ItemCallback exitListener =
					adapter.exitListener;
			// Without an exit listener, clicks do nothing. With one, its activity opens the store.
			if (exitListener != null) {
				// getAdapterPosition indexes the adapter's own list, so the tapped row and the
				// opened package match. The getClass calls throw NullPointerException on a null
				// listener or activity before openStore is reached.
				PromoItem promoItem = adapter.gifts.get(getAdapterPosition());
				exitListener.getClass();
				Activity activity = exitListener.activity;
				activity.getClass();
				// The referrer value is percent-encoded so its inner = and & stay inside one
				// referrer parameter.
				PromoConfig.openStore(activity, promoItem.packageName, "&referrer=" +
						"utm_source%3Dacme_exit_activity_ad_photos%26utm_medium%3Dclick_download");
			}
		}
	}

}
