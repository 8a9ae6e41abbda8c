package promotion.gift.badge.core;

/**
 * Whether gifts are switched off. Provisional: the promotion issue (issue 4) writes this from the
 * promotion data and replaces it; until then nothing switches gifts off.
 */
public final class GiftState {
    public static boolean isDisabled() {
        return false;
    }
}
