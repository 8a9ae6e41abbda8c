package promo.sdk.lib.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.ui.main.AppListCallback;

import net.fenvaro.android.xmlparser.application.AbstractApplication;
import net.fenvaro.android.xmlparser.update.UpdateManager;

import promo.config.PromoConfig;
import promo.dialog.PromoItem;
import promo.sdk.lib.core.sync.SyncManager;
import promo.sdk.lib.core.util.AppUtils;
import promo.sdk.shared.core.PromotionUtils;

/**
 * The promotion state of the main screen: the app lists from the promotion server, the start-up
 * dialog's counters and the exit flow's flags. MainActivity sets most fields in onCreate and
 * clears them in onDestroy.
 */
public final class PromotionSdk {
    public static final String TAG = "PromotionSdk";
    public static SharedPreferences preferences;
    public static int openTimes;
    public static int startAppIndex;
    public static String countryPath;
    /** The app list's path on the promotion server; set in MainActivity.onCreate while online. */
    public static String toolAppListPath;
    public static String iconDir;
    public static String flashImageDir;
    public static int playIconIndex;
    public static int exitDialogShowedCount;
    public static UpdateManager updateManager;
    public static final SyncManager syncManager = new SyncManager();
    public static ArrayList<PromotionApp> exitAppList;
    public static ArrayList<PromotionApp> startUpAppList;
    public static ArrayList<PromotionApp> promotionAppList;
    public static boolean active;
    public static boolean skipStartDialog;
    public static boolean isLeaving;
    public static boolean startDialogShown;
    public static int startCount;
    public static int firstIndex = -1;
    public static int secondIndex = -1;

    /**
     * Loads the app list at toolAppListPath off the main thread (the server's copy, or the one
     * cached in filesDir when the server can't be read), fetches each app's icon and banners into
     * iconDir under the names the start-up dialog looks for, then hands the list to the callback
     * on the main thread. Nothing happens while no path is set (offline at creation).
     */
    public static void fetchAppList(Application application, String filesDir, AppListCallback callback, Object unused) {
        final String path = toolAppListPath;
        if (path == null) {
            return;
        }
        new Thread(() -> {
            ArrayList<PromoItem> items = PromoConfig.fetchList(application, path, "ToolAppList.xml", true);
            if (items == null) {
                return;
            }
            if (iconDir != null) {
                for (PromoItem item : items) {
                    ImageDownloader.save(item.iconUrl, iconDir + item.packageName);
                    // The start-up dialog shows once this file is there: for an app with no
                    // banner (the card layout), the icon stands in for it.
                    ImageDownloader.save(TextUtils.isEmpty(item.bannerUrl) ? item.iconUrl : item.bannerUrl,
                            iconDir + item.packageName + ".icon_bannerPath");
                    ImageDownloader.save(item.bannerUrl2, iconDir + item.packageName + ".icon_bannerPath2");
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> callback.onAppListLoaded(items));
        }).start();
    }

    /** Rated users leave without the exit dialog while the promotion is off (offline). */
    public static boolean shouldExitDirectly(Activity activity) {
        return PromotionUtils.isPromotionDisabled(activity);
    }

    /** Ads are off when the application shows none; no purchase makes the app ad-free here. */
    public static boolean isAdFree(Context context) {
        Context app = context.getApplicationContext();
        return app instanceof AbstractApplication && !((AbstractApplication) app).isAdsEnabled();
    }

    /** A one-line tip in a popup the size of its text. */
    public static PopupWindow createTipPopup(Activity activity, String text) {
        TextView tip = new TextView(activity);
        tip.setText(text);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        tip.setPadding(padding, padding, padding, padding);
        tip.setBackgroundColor(0xEE333333);
        tip.setTextColor(0xFFFFFFFF);
        return new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The exit list is the whole app list again; the exit dialog's apps drop those installed since
     * (from the store page that the dialog opened, say).
     */
    public static void refreshExitAppList(Activity activity) {
        if (promotionAppList != null) {
            exitAppList = new ArrayList<>(promotionAppList);
        }
        if (PromotionUtils.giftList != null) {
            PromotionUtils.giftList = notInstalled(activity, PromotionUtils.giftList);
        }
    }

    /** The apps of the list that are not installed, in order. */
    public static ArrayList<PromoItem> notInstalled(Context context, List<PromoItem> items) {
        ArrayList<PromoItem> apps = new ArrayList<>();
        for (PromoItem item : items) {
            if (!AppUtils.isInstalled(context, item.packageName)) {
                apps.add(item);
            }
        }
        return apps;
    }
}
