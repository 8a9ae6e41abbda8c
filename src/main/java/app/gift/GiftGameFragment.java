/*
 * Shows promotion games in a three-column grid. It uses the cached PromoConfig.gifts when present;
 * otherwise it runs a GiftLoadTask while a spinner turns. The task reports back through onResult,
 * which stops the spinner and fills the adapter. A Dispatcher holding this fragment and the
 * default preferences becomes the adapter's listener, which GiftGameViewHolder uses to record a
 * tap and open the store.
 */
package app.gift;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.Dispatcher;

import java.util.ArrayList;

import net.fenvaro.android.xmlparser.loading.DoubleCircleBuilder;
import net.fenvaro.android.xmlparser.loading.ZLoadingDrawable;

import promo.config.PromoConfig;
import promo.dialog.GiftLoadTask;
import promo.dialog.PromoResultListener;

import app.permission.PermissionUtils;

import tools.compass.bubblelevel.R;

public class GiftGameFragment extends Fragment implements
		PromoResultListener {

	public AppCompatImageView loadingView;
	public GiftGameAdapter adapter;
	public ZLoadingDrawable loadingDrawable;
	public GiftLoadTask loadTask;

	@Override
	public final View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		return LayoutInflater.from(requireContext())
				.inflate(R.layout.fragment_gift_game, container,
						false);
	}

	/**
	 * Stops the spinner and cancels a running load task. Relies on onViewCreated having created
	 * loadingDrawable.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (loadingDrawable.isRunning()) {
			loadingDrawable.stop();
		}
		// loadTask stays null when cached gifts were used or the permission was missing, since no
		// load was started.
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		RecyclerView recyclerView =
				view.findViewById(R.id.rv_gift_game);
		loadingView =
				view.findViewById(R.id.iv_gift_loading);
		loadingDrawable = new ZLoadingDrawable(
				new DoubleCircleBuilder(requireContext())
						.setColor(
								Color.parseColor("#EBEBEB")));
		loadingView.setImageDrawable(loadingDrawable);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(
				new GridLayoutManager(requireContext(), 3));
		recyclerView.setAdapter(
				adapter = new GiftGameAdapter(requireContext()));
		// Without the permission nothing is loaded and the grid stays empty, though the listener
		// below is still set.
		if (PermissionUtils.hasPermission(requireActivity().getApplication())) {
			ArrayList promoItemArrayList =
					PromoConfig.gifts;
			if (promoItemArrayList != null &&
					!promoItemArrayList.isEmpty()) {
				adapter.gifts.clear();
				adapter.gifts.addAll(promoItemArrayList);
				adapter.notifyDataSetChanged();
			} else {
				loadingView.setVisibility(View.VISIBLE);
				loadingDrawable.start();
				Application application =
						requireActivity().getApplication();
				// The task is given the app's files directory and this fragment as its result
				// listener.
				loadTask = new GiftLoadTask(application, application.getFilesDir().getPath(), this);
				loadTask.execute(PromoConfig.baseUrl.concat("null"));
			}
		}
		SharedPreferences defaultSharedPreferences =
				PreferenceManager.getDefaultSharedPreferences(requireContext());
		final Dispatcher giftGameListener =
				new Dispatcher(this,
						1,
						defaultSharedPreferences);
		// Taps that arrive before this assignment find no listener and do nothing.
		adapter.listener = giftGameListener;
	}

	@Override
	public final void onResult(ArrayList gifts) {
		// The spinner is stopped on every result, including a null one.
		loadingView.setVisibility(View.GONE);
		loadingDrawable.stop();
		if (gifts == null) {
			// A null list keeps the current items; getClass only throws if adapter is null.
			adapter.getClass();
		} else {
			adapter.gifts.clear();
			adapter.gifts.addAll(gifts);
			adapter.notifyDataSetChanged();
		}
	}

}
