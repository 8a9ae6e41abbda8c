package net.fenvaro.android.xmlparser.gift;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.Dispatcher;
import app.gift.GiftAdapter;

import java.util.ArrayList;

import promo.config.PromoConfig;
import promo.dialog.GiftLoadTask;
import promo.dialog.PromoItem;
import promo.dialog.PromoResultListener;

import tools.compass.bubblelevel.R;

/**
 * The gift list that the gift badge opens: the cached gifts, or the server's when none are
 * cached. A row opens the app's store page and marks it opened.
 */
public class GiftListActivity extends AppCompatActivity implements PromoResultListener {
	public GiftAdapter giftAdapter;
	public GiftLoadTask loadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_list);
		PromoConfig.init(this);
		giftAdapter = new GiftAdapter(0);
		giftAdapter.gifts = new ArrayList<PromoItem>();
		// GiftListViewHolder reads the preferences from primary and this screen from secondary.
		giftAdapter.imagePaths = new Dispatcher(PromoConfig.sharedPreferences, 0, this);
		RecyclerView list = findViewById(R.id.rv_gift_list);
		list.setLayoutManager(new LinearLayoutManager(this));
		list.setAdapter(giftAdapter);
		if (PromoConfig.gifts != null && !PromoConfig.gifts.isEmpty()) {
			onResult(PromoConfig.gifts);
		} else {
			loadTask = new GiftLoadTask(getApplication(), PromoConfig.filesDir, this);
			loadTask.execute(PromoConfig.baseUrl.concat("null"));
		}
	}

	@Override
	public void onResult(ArrayList<PromoItem> items) {
		if (items != null) {
			ArrayList<PromoItem> shown = (ArrayList<PromoItem>) giftAdapter.gifts;
			shown.clear();
			shown.addAll(items);
			giftAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadTask != null) {
			loadTask.cancel(true);
		}
	}
}
