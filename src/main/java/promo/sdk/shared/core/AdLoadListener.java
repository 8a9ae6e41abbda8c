package promo.sdk.shared.core;

import com.google.android.gms.ads.LoadAdError;

/**
 * Told how a banner request through AdsManager ended.
 */
public interface AdLoadListener {
	void onAdFailedToLoad(LoadAdError loadAdError);

	void onAdLoaded();
}
