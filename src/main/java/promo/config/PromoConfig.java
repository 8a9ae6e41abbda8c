package promo.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import parser.XmlGiftParser;
import promo.dialog.FileDownloader;
import promo.dialog.GiftLoadTask;
import promo.dialog.PromoItem;
import promo.dialog.PromoResultListener;
import tools.compass.bubblelevel.R;

/**
 * The promotion settings and the lists loaded from the promotion server. baseUrl is the
 * server's address: the string resource promo_base_url unless set before init.
 */
public final class PromoConfig {
	public static String baseUrl;
	public static boolean fallbackRequested;
	/** The gift list, from the cached gift.xml or the last load with no live listener. */
	public static ArrayList<PromoItem> gifts;
	/** The default preferences: a package name stored under itself marks an opened app. */
	public static SharedPreferences sharedPreferences;
	/** The app's files folder: the downloaded lists and images live there. */
	public static String filesDir;
	public static String packageName;

	/** Reads the settings once and the cached gift list if there is one. */
	public static synchronized void init(Context context) {
		if (sharedPreferences != null) {
			return;
		}
		filesDir = context.getFilesDir().getPath();
		packageName = context.getPackageName();
		if (baseUrl == null) {
			baseUrl = context.getString(R.string.promo_base_url);
		}
		File cached = new File(filesDir, "gift.xml");
		if (gifts == null && cached.exists()) {
			gifts = readList(context, cached);
		}
		// Set last: other threads take it as the sign that the rest is set.
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/** True until the app has been opened from a promotion list. */
	public static boolean isNew(String packageName) {
		return sharedPreferences == null || !sharedPreferences.contains(packageName);
	}

	/** Loads the gift list from the server into the listener, or into gifts when it is null. */
	public static void gift(Application application, String cacheDir, PromoResultListener listener) {
		new GiftLoadTask(application, cacheDir, listener).execute(baseUrl.concat("null"));
	}

	/** Fetches the list icon of the gift with this id, where the gift list looks for it. */
	public static void prefetch(String id) {
		for (PromoItem item : gifts) {
			if (item.id != null && item.id.equals(id)) {
				FileDownloader.download(item.iconUrl, "null" + item.packageName, null);
			}
		}
	}

	/** Opens the store page of the package, with the referrer appended to the link. */
	public static void openStore(Activity activity, String packageName, String referrer) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + packageName + referrer));
		intent.setPackage("com.android.vending");
		try {
			activity.startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Reads a promotion list (the app lists V3/...ToolAppList.xml, the gift list) from the server
	 * at baseUrl + path, keeps a copy in filesDir/cacheName and, with orCached, falls back to that
	 * copy when the server can't be read. Blocking: call it off the main thread. Null when there
	 * is no list to give.
	 */
	public static ArrayList<PromoItem> fetchList(Context context, String path, String cacheName, boolean orCached) {
		init(context);
		File cache = new File(filesDir, cacheName);
		boolean downloaded = FileDownloader.save(path, cache.getPath());
		return (downloaded || orCached) && cache.exists() ? readList(context, cache) : null;
	}

	static ArrayList<PromoItem> readList(Context context, File file) {
		try (InputStream in = new FileInputStream(file)) {
			return new XmlGiftParser(context, 1, 1).parse(in);
		} catch (Exception ex) {
			return null;
		}
	}
}
