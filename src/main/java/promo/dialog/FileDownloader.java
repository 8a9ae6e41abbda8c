package promo.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import app.download.IconCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import promo.config.PromoConfig;

/**
 * Fetches promotion images into files. A relative path is placed under PromoConfig.filesDir.
 */
public final class FileDownloader {

	/** Paths being downloaded, each with the callbacks that wait for its image. */
	static final HashMap<String, ArrayList<IconCallback>> running = new HashMap<>();

	/**
	 * Hands the image at path to the callback: at once when the file is there, else on the main
	 * thread once it is downloaded. A request for a path already downloading waits for that
	 * download. A failed download calls nothing.
	 */
	public static void download(String url, String path, IconCallback callback) {
		File file = resolve(path);
		if (file.exists()) {
			if (callback != null) {
				callback.onIconLoaded(decode(file.getPath()));
			}
			return;
		}
		synchronized (running) {
			ArrayList<IconCallback> waiting = running.get(file.getPath());
			if (waiting != null) {
				waiting.add(callback);
				return;
			}
			waiting = new ArrayList<>();
			waiting.add(callback);
			running.put(file.getPath(), waiting);
		}
		new Thread(() -> {
			boolean saved = save(url, file.getPath());
			ArrayList<IconCallback> waiting;
			synchronized (running) {
				waiting = running.remove(file.getPath());
			}
			if (saved) {
				new Handler(Looper.getMainLooper()).post(() -> {
					for (IconCallback waiter : waiting) {
						if (waiter != null) {
							waiter.onIconLoaded(decode(file.getPath()));
						}
					}
				});
			}
		}).start();
	}

	/** Downloads url into path through a temporary file; true when the file is complete. */
	public static boolean save(String url, String path) {
		if (url == null || url.isEmpty()) {
			return false;
		}
		File file = resolve(path);
		File part = new File(file.getPath() + ".part");
		file.getParentFile().mkdirs();
		try (InputStream in = StreamFetcher.fetch(url)) {
			if (in == null) {
				return false;
			}
			try (OutputStream out = new FileOutputStream(part)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
			}
			return part.renameTo(file);
		} catch (Exception ex) {
			part.delete();
			return false;
		}
	}

	/** The image in the file, or null; read through a stream of its own (see decodeStream). */
	public static Bitmap decode(String path) {
		try (InputStream in = new FileInputStream(path)) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception ex) {
			return null;
		}
	}

	static File resolve(String path) {
		File file = new File(path);
		return file.isAbsolute() ? file : new File(PromoConfig.filesDir, path);
	}
}
