package promo.sdk.lib.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

import net.fenvaro.android.xmlparser.dialog.BaseDialog;

/** Puts the chosen banner into the start-up dialog. */
public final class BannerLoadedCallback implements ImageDownloader.Callback {
    public final BaseDialog dialog;

    public BannerLoadedCallback(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        ImageView cover = dialog.contentView.findViewById(net.fenvaro.promotionsdk.R.id.iv_cover);
        if (cover != null && bitmap != null) {
            cover.setImageBitmap(bitmap);
        }
    }
}
