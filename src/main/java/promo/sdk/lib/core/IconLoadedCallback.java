/*
 * Binds an IconCallback to an ImageView found by id in the dialog's content view. The view is held
 * weakly, so a closed dialog can be collected. Subclasses pass another view id.
 */
package promo.sdk.lib.core;

import android.widget.ImageView;

import app.download.IconCallback;

import java.lang.ref.WeakReference;

import net.fenvaro.android.xmlparser.dialog.BaseDialog;

/** Puts the promoted app's icon into the start-up dialog. */
public class IconLoadedCallback extends IconCallback {

    public IconLoadedCallback(BaseDialog dialog) {
        this(dialog, net.fenvaro.promotionsdk.R.id.iv_icon);
    }

    IconLoadedCallback(BaseDialog dialog, int viewId) {
        super(new WeakReference<ImageView>(dialog.contentView.findViewById(viewId)), 2);
    }
}
