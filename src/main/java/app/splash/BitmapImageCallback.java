/*
 * Shows a loaded bitmap in the held image view through both the BitmapCallback and ImageCallback
 * interfaces, with the same rule: a non-null bitmap replaces the image and a null one leaves the
 * current display untouched.
 */
package app.splash;

import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

import net.fenvaro.android.xmlparser.activity.ExitRateActivity;
import net.fenvaro.android.xmlparser.activity.PromotionInterstitialActivity;

import imageload.BitmapCallback;
import imageload.ImageCallback;
import promotion.PromotionData;

public final class BitmapImageCallback implements BitmapCallback, ImageCallback {
    public final int kind;
    public final AppCompatImageView imageView;

    public BitmapImageCallback(AppCompatImageView imageView, int kind) {
        this.kind = kind;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        AppCompatImageView imageView = this.imageView;
        // Every kind, including unknown ones through default, behaves the same, so kind only
        // separates call sites and does not change the result.
        switch (kind) {
            case 0: {
                int requestCode = ExitRateActivity.REQUEST_CODE;
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    return;
                }
                return;
            }
            case 1:
            default: {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    return;
                }
                return;
            }
            case 2: {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    return;
                }
                return;
            }
        }
    }

    /**
     * The ImageCallback path applies the same null rule as onBitmapLoaded and ignores kind.
     */
    @Override
    public void onImageLoaded(Bitmap bitmap) {
        PromotionData promotion = PromotionInterstitialActivity.promotion;
        AppCompatImageView imageView = this.imageView;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
