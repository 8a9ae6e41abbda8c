package promo.sdk.lib.core;

import net.fenvaro.android.xmlparser.dialog.BaseDialog;

/** Puts the chosen banner into the start-up dialog's cover. */
public final class BannerLoadedCallback extends IconLoadedCallback {

    public BannerLoadedCallback(BaseDialog dialog) {
        super(dialog, net.fenvaro.promotionsdk.R.id.iv_cover);
    }
}
