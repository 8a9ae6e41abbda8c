package promotion.gift.badge.core;

import promo.config.PromoConfig;

/**
 * The gift badge's list state: disabled while no gift list is loaded or the list is empty.
 */
public final class GiftState {

	public static boolean isDisabled() {
		return PromoConfig.gifts == null || PromoConfig.gifts.isEmpty();
	}
}
