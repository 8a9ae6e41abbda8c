package app.dispatch;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import app.callback.ItemCallback;
import app.download.IconCallback;

import java.io.File;
import java.util.HashMap;

import paths.PathBuilder;
import promo.config.PromoConfig;
import promo.dialog.DownloadRequest;
import promo.dialog.FileDownloader;
import promo.dialog.PromoItem;

/**
 * Keeps each promoted item's image (its downloadUrl) in PromoConfig.filesDir under the item's
 * id. A tracked item is being downloaded; its callback gets the image when the file is there.
 */
public final class DownloadManager {
	static final HashMap<String, IconCallback> tracked = new HashMap<>();
	public final int kind;

	public DownloadManager(int kind) {
		this.kind = kind;
	}

	/** The item's image when it is on disk; else null, and the callback gets it once fetched. */
	public Bitmap load(PromoItem item, ItemCallback callback) {
		String path = PathBuilder.buildPath(PromoConfig.filesDir).append(item.id).toString();
		if (new File(path).exists()) {
			return FileDownloader.decode(path);
		}
		boolean running;
		synchronized (tracked) {
			running = tracked.containsKey(item.id);
		}
		track(item, callback);
		if (!running) {
			DownloadRequest request = new DownloadRequest();
			request.url = item.downloadUrl;
			request.path = path;
			new Thread(() -> fetch(request)).start();
		}
		return null;
	}

	/** Marks the item as being downloaded, with the callback that waits for it. */
	public void track(PromoItem item, IconCallback callback) {
		synchronized (tracked) {
			tracked.put(item.id, callback);
		}
	}

	/** Downloads the request's file, then calls the item's tracked callback on the main thread. */
	public void fetch(DownloadRequest request) {
		boolean saved = FileDownloader.save(request.url, request.path);
		IconCallback callback;
		synchronized (tracked) {
			callback = tracked.remove(new File(request.path).getName());
		}
		IconCallback target = callback != null ? callback : request.callback;
		if (saved && target != null) {
			new Handler(Looper.getMainLooper()).post(
					() -> target.onIconLoaded(FileDownloader.decode(request.path)));
		}
	}
}
