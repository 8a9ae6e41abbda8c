/*
 * Background load of the gift list. doInBackground fetches the XML at params[0], saves it as
 * gift.xml in the cache directory and parses that copy. onPostExecute then runs on the main
 * thread, hands the list on and starts one download per item. The listener is held weakly, so once
 * it has been collected the task stores the list in PromoConfig.gifts itself. A null result
 * triggers one retry against a fallback base URL, guarded by PromoConfig.fallbackRequested.
 */
package promo.dialog;

import android.app.Application;
import android.os.AsyncTask;
import android.text.TextUtils;

import promo.config.PromoConfig;
import app.dispatch.DownloadManager;
import parser.XmlGiftParser;
import paths.PathBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class GiftLoadTask extends AsyncTask<String, Void, ArrayList<PromoItem>> {

    public final WeakReference<PromoResultListener> listenerRef;
    public final String cacheDir;
    public final String targetDir;
    public final DownloadManager downloader;
    public final Application application;

    public GiftLoadTask(Application application, String cacheDir, PromoResultListener listener) {
        this.application = application;
        this.cacheDir = cacheDir;
        this.targetDir = cacheDir;
        this.listenerRef = new WeakReference<>(listener);
        this.downloader = new DownloadManager(1);
    }

    /**
     * Copies the stream to destPath one byte at a time, and creates targetDir first if needed.
     * Errors are printed, not thrown, so a partial file can be left behind.
     */
    public final void copyToFile(InputStream inputStream, String destPath) {
        File dir = new File(targetDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File outFile = new File(destPath);
        OutputStream out = null;
        try {
            out = new FileOutputStream(outFile);
            int byteVal;
            while ((byteVal = inputStream.read()) != -1) {
                out.write(byteVal);
            }
            out.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (Exception closeEx) {
                closeEx.printStackTrace();
            }
        }
    }

    @Override
    public final ArrayList<PromoItem> doInBackground(String... params) {
        ArrayList<PromoItem> result = null;
        String cacheTarget = cacheDir;
        try {
            // A null stream leaves result null, which onPostExecute treats as a failed load.
            InputStream inputStream = StreamFetcher.fetch(params[0]);
            if (inputStream != null) {
                String xmlFilePath = cacheTarget + "/gift.xml";
                copyToFile(inputStream, xmlFilePath);
                inputStream.close();
                File xmlFile = new File(xmlFilePath);
                FileInputStream fileStream = new FileInputStream(xmlFile);
                // The parser mode is 1 unless params[1] is exactly "0". With {url} or {url, "1"},
                // forceRefresh is true and mode 1 is used; with {url, "0"} it is false and mode 0
                // is used.
                boolean forceRefresh = params.length <= 1
                        || TextUtils.isEmpty(params[1])
                        || !TextUtils.equals(params[1], String.valueOf(0));
                XmlGiftParser parser = new XmlGiftParser(application.getApplicationContext(), forceRefresh ? 1 : 0, 1);
                ArrayList<PromoItem> parsed = parser.parse(fileStream);
                fileStream.close();
                result = parsed;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    @Override
    public final void onPostExecute(ArrayList<PromoItem> items) {
        // The listener is read once. If there is a list and the listener is still alive, it gets
        // the list; otherwise the list replaces PromoConfig.gifts and each item id is prefetched.
        PromoResultListener listener = listenerRef.get();
        if (items != null) {
            if (listener != null) {
                listener.onResult(items);
            } else {
                if (PromoConfig.gifts != null) {
                    PromoConfig.gifts = null;
                }
                PromoConfig.gifts = items;
                if (!items.isEmpty()) {
                    for (int i = 0; i < PromoConfig.gifts.size(); i++) {
                        PromoConfig.prefetch(PromoConfig.gifts.get(i).id);
                    }
                }
            }
            // Each item is tracked, and its downloadUrl is fetched on its own new thread into a
            // path built from targetDir and the item id, whether or not a listener took the list.
            int count = items.size();
            for (int i = 0; i < count; i++) {
                downloader.track(items.get(i), null);
                DownloadRequest request = new DownloadRequest();
                request.url = items.get(i).downloadUrl;
                request.path = PathBuilder.buildPath(targetDir)
                        .append(items.get(i).id)
                        .toString();
                request.callback = null;
                new Thread(() -> downloader.fetch(request)).start();
            }
        } else if (!PromoConfig.fallbackRequested) {
            // Retry once against the fallback host.
            PromoConfig.fallbackRequested = true;
            PromoConfig.baseUrl = "https://promo-files.example/";
            PromoResultListener fallbackListener = listenerRef.get();
            PromoConfig.gift(application, cacheDir, fallbackListener);
        }
    }
}
