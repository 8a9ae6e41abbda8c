package net.fenvaro.android.xmlparser.widget.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import net.fenvaro.android.xmlparser.gift.GiftListActivity;

import promo.config.PromoConfig;
import promo.dialog.PromoItem;

import tools.compass.bubblelevel.R;

/**
 * The gift button of the main pages: a gift icon with the number of promoted apps (the gift
 * list) not opened yet. A tap opens the gift list. The main screen's daily sync loads the list.
 */
public class GiftBadgeActionView extends FrameLayout implements View.OnClickListener {
	public final TextView countView;

	public GiftBadgeActionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ImageView icon = new ImageView(context);
		icon.setImageResource(R.drawable.ic_gift_badge);
		addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		countView = new TextView(context);
		countView.setBackgroundResource(R.drawable.bg_gift_badge_count);
		countView.setGravity(Gravity.CENTER);
		countView.setTextColor(0xFFFFFFFF);
		countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		addView(countView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.END));
		setOnClickListener(this);
		PromoConfig.init(context);
		refresh();
	}

	/** Shows the number of gifts not opened yet; none hides the number. */
	public void refresh() {
		int count = 0;
		if (PromoConfig.gifts != null) {
			for (PromoItem item : PromoConfig.gifts) {
				if (PromoConfig.isNew(item.packageName)) {
					count++;
				}
			}
		}
		countView.setText(String.valueOf(count));
		countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View view) {
		getContext().startActivity(new Intent(getContext(), GiftListActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
