package app.ui.main;

import java.util.ArrayList;

import promo.dialog.PromoItem;
import promo.sdk.lib.core.PromotionApp;
import promo.sdk.lib.core.PromotionSdk;
import promo.sdk.shared.core.PromotionUtils;

import tools.compass.bubblelevel.MainActivity;

/**
 * Receives the app list that PromotionSdk.fetchAppList loaded: it becomes the promotion list, the
 * start-up and exit lists start as copies of it, and the exit dialog shows those of its apps that
 * are not installed (their icons in PromotionSdk.iconDir).
 */
public final class AppListCallback {
    public final MainActivity activity;

    public AppListCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void onAppListLoaded(ArrayList<PromoItem> items) {
        if (activity.isDestroyed()) {
            return;
        }
        ArrayList<PromotionApp> apps = new ArrayList<>();
        for (PromoItem item : items) {
            PromotionApp app = new PromotionApp();
            app.packageName = item.packageName;
            app.title = item.title;
            app.description = item.description;
            app.defaultDescription = item.descriptionDefault;
            app.iconUrl = item.iconUrl;
            app.bannerUrl = item.bannerUrl;
            app.bannerUrl2 = item.bannerUrl2;
            app.cardInfo = item.cardInfo;
            apps.add(app);
        }
        PromotionUtils.giftList = PromotionSdk.notInstalled(activity, items);
        PromotionUtils.iconCachePath = PromotionSdk.iconDir;
        PromotionSdk.promotionAppList = apps;
        PromotionSdk.startUpAppList = new ArrayList<>(apps);
        PromotionSdk.exitAppList = new ArrayList<>(apps);
    }
}
