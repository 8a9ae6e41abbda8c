package promo.dialog;

import app.download.IconCallback;

/**
 * One file to fetch: url (relative ones resolve against PromoConfig.baseUrl) into path, then
 * the optional callback gets the image.
 */
public final class DownloadRequest {
	public String url;
	public String path;
	public IconCallback callback;
}
