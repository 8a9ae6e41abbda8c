package promotion.gift.badge.core.util;

import android.content.Context;

/**
 * Whether the gift badge may show. Provisional: the promotion issue (issue 4) writes this from the
 * promotion data and replaces it; until then there is no gift list, so the badge stays hidden.
 */
public final class GiftConditions {
    public static boolean isEnabled(Context context) {
        return false;
    }
}
