package promotion.gift.badge.core.util;

import android.content.Context;

import java.io.File;

import promo.config.PromoConfig;
import promo.sdk.lib.core.util.AppUtils;

/**
 * When the gift badge may show: the device is online (the gift list opens store pages) and a
 * gift list has been downloaded (gift.xml in the app's files).
 */
public final class GiftConditions {

	public static boolean isEnabled(Context context) {
		PromoConfig.init(context);
		return AppUtils.isOnline(context) && new File(PromoConfig.filesDir, "gift.xml").exists();
	}
}
