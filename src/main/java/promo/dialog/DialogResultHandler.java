/*
 * Receives a loaded dialog list and acts only when kind is 0: it stores the list in
 * PromoConfig.dialogs and starts downloads of the first item's file and banner images, each named
 * from the item id. Other kinds ignore the result.
 */
package promo.dialog;

import android.text.TextUtils;

import java.util.ArrayList;

import config.PromoConfig;

public final class DialogResultHandler implements PromoResultListener {

    public final int kind;

    public DialogResultHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onResult(final ArrayList<PromoItem> items) {
        if (kind != 0x0) {
            return;
        }
        // A null or empty list returns early, which leaves any dialogs already in PromoConfig in
        // place.
        if (items == null || items.isEmpty() || items.size() <= 0) {
            return;
        }
        PromoConfig.dialogs = items;
        PromoItem firstItem = items.get(0);
        // Only the first item is downloaded, and only if it has an id; each empty URL is skipped.
        if (firstItem != null && !TextUtils.isEmpty(firstItem.id)) {
            if (!TextUtils.isEmpty(firstItem.downloadUrl)) {
                FileDownloader.download(firstItem.downloadUrl, "null" + firstItem.id, null);
            }
            if (!TextUtils.isEmpty(firstItem.bannerUrl)) {
                FileDownloader.download(firstItem.bannerUrl, "null" + firstItem.id + ".icon_bannerPath", null);
            }
            if (!TextUtils.isEmpty(firstItem.bannerUrl2)) {
                FileDownloader.download(firstItem.bannerUrl2, "null" + firstItem.id + ".icon_bannerPath2", null);
            }
        }
    }

    private void onEmptyList(ArrayList<PromoItem> items) {
    }
}
