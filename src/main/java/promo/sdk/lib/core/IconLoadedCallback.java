package promo.sdk.lib.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

import net.fenvaro.android.xmlparser.dialog.BaseDialog;

/** Puts the promoted app's icon into the start-up dialog. */
public final class IconLoadedCallback implements ImageDownloader.Callback {
    public final BaseDialog dialog;

    public IconLoadedCallback(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        ImageView icon = dialog.contentView.findViewById(net.fenvaro.promotionsdk.R.id.iv_icon);
        if (icon != null && bitmap != null) {
            icon.setImageBitmap(bitmap);
        }
    }
}
