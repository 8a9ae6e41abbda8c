package promo.sdk.lib.core;

import app.download.IconCallback;

import java.io.File;

import promo.dialog.FileDownloader;

/**
 * Promotion images for the start-up dialog, through the promotion's file downloader: a file
 * already on disk is handed over at once, anything else is downloaded from the server first.
 */
public final class ImageDownloader {

    public static void download(String url, String path, IconCallback callback) {
        FileDownloader.download(url, path, callback);
    }

    /** Blocking: downloads url into path unless the file is there; true when it is there. */
    public static boolean save(String url, String path) {
        return new File(path).exists() || FileDownloader.save(url, path);
    }
}
