package promo.sdk.shared.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.core.util.Pair;

import java.util.ArrayList;

import promo.config.PromoConfig;
import promo.dialog.PromoItem;
import promo.sdk.lib.core.util.AppUtils;

/**
 * The exit dialog's view of the promotion data. giftList is the app list that the promotion
 * server gives (PromoConfig.fetchList of V3/...ToolAppList.xml), iconCachePath the folder of
 * its icons; the program's start sets both when the list arrives.
 */
public final class PromotionUtils {
	public static boolean exitAdShown;
	public static ArrayList<PromoItem> giftList;
	public static String iconCachePath;

	/** The app's name in store referrers: its package's last part. */
	public static String getReferrerTag() {
		String name = PromoConfig.packageName == null ? "" : PromoConfig.packageName;
		return name.substring(name.lastIndexOf('.') + 1);
	}

	public static void openStore(Activity activity, String packageName, String referrer) {
		PromoConfig.openStore(activity, packageName, referrer);
	}

	/** No analytics service is in this app: the event goes to the log. */
	public static void logEvent(Context context, String event, Pair<String, String> param) {
		Log.i("PromotionUtils", event + " " + param.first + "=" + param.second);
	}

	/** Promotions need the network: offline, the gift card and the banner stay hidden. */
	public static boolean isPromotionDisabled(Context context) {
		PromoConfig.init(context);
		return !AppUtils.isOnline(context);
	}

	/** Ads need the network too. */
	public static boolean isAdDisabled(Context context) {
		return !AppUtils.isOnline(context);
	}
}
