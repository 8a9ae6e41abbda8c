package app.gift;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.e1_2;

import app.callback.ItemCallback;

import com.fenvaro.promotion.ads.widget.view.MarqueeTextView;

import net.fenvaro.android.xmlparser.activity.ExitRateActivity;

import promo.config.PromoConfig;
import promo.dialog.PromoItem;

import tools.compass.bubblelevel.R;

/**
 * Exit-screen gift cell. Both the whole cell and its install button open the store page.
 */
public final class ExitGiftViewHolder extends e1_2 implements
		View.OnClickListener {

	public final ExitGiftAdapter adapter;
	public final AppCompatImageView icon;
	public final MarqueeTextView titleView;

	public ExitGiftViewHolder(ExitGiftAdapter adapter, View itemView) {
		super(itemView);

		this.adapter = adapter;

		ConstraintLayout layout =
				itemView.findViewById(R.id_2.layout_gift);
		icon = itemView.findViewById(R.id_2.iv_icon);
		titleView = itemView.findViewById(R.id_2.tv_title);
		AppCompatImageButton button =
				itemView.findViewById(R.id_2.btn_install);
		layout.setOnClickListener(this);
		button.setOnClickListener(this);
	}

	@Override
	public final void onClick(View view) {
		// Only the cell and the install button are registered, so this check passes for every
		// click that reaches here.
		if (view.getId() == R.id_2.layout_gift ||
				view.getId() == R.id_2.btn_install) {
			ItemCallback exitListener =
					adapter.exitListener;
			// Without an exit listener, clicks do nothing. With one, its activity must be an
			// ExitRateActivity or the cast throws.
			if (exitListener != null) {
				PromoItem promoItem = adapter.gifts.get(d());
				exitListener.getClass();
				int requestCode = ExitRateActivity.requestCode;
				ExitRateActivity activity = (ExitRateActivity) exitListener.activity;
				activity.getClass();
				PromoConfig.openStore(activity, promoItem.packageName, "&referrer=" +
						"utm_source%3Dacme_exit_activity_ad_photos%26utm_medium%3Dclick_download");
			}
		}
	}

}
