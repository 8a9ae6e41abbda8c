package promo.sdk.lib.core;

/**
 * One promoted app of the start-up and exit lists, read from the promotion server's app list
 * (V3/ToolAppList.xml). Empty banner URLs mean the app has no banner.
 */
public final class PromotionApp {
    public String packageName;
    public String title;
    public String description;
    /** Shown when the description has no translation in GiftConfig's map. */
    public String defaultDescription;
    public String iconUrl;
    public String bannerUrl;
    public String bannerUrl2;
    /** Card text: when set, the start-up dialog may show the card layout without a banner. */
    public String cardInfo;
}
