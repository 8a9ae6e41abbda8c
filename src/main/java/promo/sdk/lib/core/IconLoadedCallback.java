package promo.sdk.lib.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

import net.fenvaro.android.xmlparser.dialog.BaseDialog;

/** Puts the promoted app's icon into the start-up dialog. */
public class IconLoadedCallback implements ImageDownloader.Callback {
    public final BaseDialog dialog;
    /** The dialog's image view that receives the image. */
    public final int viewId;

    public IconLoadedCallback(BaseDialog dialog) {
        this(dialog, net.fenvaro.promotionsdk.R.id.iv_icon);
    }

    IconLoadedCallback(BaseDialog dialog, int viewId) {
        this.dialog = dialog;
        this.viewId = viewId;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        ImageView image = dialog.contentView.findViewById(viewId);
        if (image != null && bitmap != null) {
            image.setImageBitmap(bitmap);
        }
    }
}
