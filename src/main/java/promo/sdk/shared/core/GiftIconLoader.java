package promo.sdk.shared.core;

import android.graphics.Bitmap;

import app.download.IconCallback;

import java.io.File;

import promo.dialog.FileDownloader;
import promo.dialog.PromoItem;

/**
 * Gives a promoted app's icon from dir + package name, fetching it from iconUrl when missing.
 */
public final class GiftIconLoader {

	/** The icon when it is on disk; else null, and the callback gets it once downloaded. */
	public Bitmap load(String dir, PromoItem item, IconCallback callback) {
		String path = dir + item.packageName;
		if (new File(path).exists()) {
			return FileDownloader.decode(path);
		}
		FileDownloader.download(item.iconUrl, path, callback);
		return null;
	}
}
