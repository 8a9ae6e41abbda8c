package promotion.gift.badge.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

import promo.config.PromoConfig;

/**
 * When the gift badge may show: the device is online (the gift list opens store pages) and a
 * gift list has been downloaded (gift.xml in the app's files).
 */
public final class GiftConditions {

	public static boolean isEnabled(Context context) {
		PromoConfig.init(context);
		ConnectivityManager manager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
		return network != null && network.isConnected()
				&& new File(PromoConfig.filesDir, "gift.xml").exists();
	}
}
