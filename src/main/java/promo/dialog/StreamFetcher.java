package promo.dialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import promo.config.PromoConfig;

/**
 * Opens a GET request to the promotion server. A relative url resolves against
 * PromoConfig.baseUrl, so the server's lists can name their icons by path.
 */
public final class StreamFetcher {

	/** Returns the body of a 200 answer, or null for any other answer. Throws when unreachable. */
	public static InputStream fetch(String url) throws Exception {
		URL target = PromoConfig.baseUrl == null ? new URL(url) : new URL(new URL(PromoConfig.baseUrl), url);
		HttpURLConnection connection = (HttpURLConnection) target.openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			connection.disconnect();
			return null;
		}
		return connection.getInputStream();
	}
}
