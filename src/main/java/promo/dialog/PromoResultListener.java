package promo.dialog;

import java.util.ArrayList;

/**
 * Receives a loaded promotion list on the main thread; null when the load failed.
 */
public interface PromoResultListener {
	void onResult(ArrayList<PromoItem> items);
}
