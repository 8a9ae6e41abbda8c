package promotion.gift.badge.core;

/**
 * Placeholder until the gift-badge issue (4) is merged (its class replaces this file): no gift
 * list is loaded here, so the badge is disabled.
 */
public final class GiftState {

    public static boolean isDisabled() {
        return true;
    }
}
