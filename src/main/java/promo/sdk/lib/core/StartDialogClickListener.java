package promo.sdk.lib.core;

import android.view.View;

import net.fenvaro.android.xmlparser.dialog.BaseDialog;

import promo.config.PromoConfig;

import tools.compass.bubblelevel.MainActivity;

/**
 * The start-up dialog's clicks: the close button dismisses it; the card, cover and install
 * button open the promoted app's store page and dismiss it.
 */
public final class StartDialogClickListener implements View.OnClickListener {
    public final BaseDialog dialog;
    public final String imageUri;
    public final PromotionApp info;
    public final boolean isOpenCard;
    public final MainActivity activity;

    public StartDialogClickListener(BaseDialog dialog, String imageUri, PromotionApp info, boolean isOpenCard,
            MainActivity activity) {
        this.dialog = dialog;
        this.imageUri = imageUri;
        this.info = info;
        this.isOpenCard = isOpenCard;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != net.fenvaro.promotionsdk.R.id.iv_close) {
            PromoConfig.openStore(activity, info.packageName,
                    "&referrer=utm_source%3D" + activity.getPackageName() + "%26utm_medium%3Dstart_dialog");
        }
        dialog.dismiss();
    }
}
