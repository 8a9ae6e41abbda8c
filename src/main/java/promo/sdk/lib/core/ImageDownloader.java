package promo.sdk.lib.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import promo.dialog.FileDownloader;

/**
 * Promotion images for the start-up dialog: a file already on disk is handed over at once,
 * anything else is downloaded from the promotion server first.
 */
public final class ImageDownloader {

    /** What receives a loaded image. */
    public interface Callback {
        void onImageLoaded(Bitmap bitmap);
    }

    public static void download(String url, String path, Callback callback) {
        if (new File(path).exists()) {
            callback.onImageLoaded(BitmapFactory.decodeFile(path));
            return;
        }
        new Thread(() -> {
            if (save(url, path)) {
                new Handler(Looper.getMainLooper()).post(
                        () -> callback.onImageLoaded(BitmapFactory.decodeFile(path)));
            }
        }).start();
    }

    /** Blocking: downloads url into path unless the file is there; true when it is there. */
    public static boolean save(String url, String path) {
        return new File(path).exists() || FileDownloader.save(url, path);
    }
}
