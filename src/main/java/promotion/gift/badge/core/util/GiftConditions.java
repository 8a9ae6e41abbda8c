package promotion.gift.badge.core.util;

import android.content.Context;

/**
 * Placeholder until the gift-badge issue (4) is merged (its class replaces this file): no gift
 * list is cached here, so the badge never shows.
 */
public final class GiftConditions {

    public static boolean isEnabled(Context context) {
        return false;
    }
}
