package promo.dialog;

/**
 * One promoted app of a promotion list (the gift list, the app lists), as XmlGiftParser reads it
 * from the promotion server's XML.
 */
public final class PromoItem {
	public String id;
	public String title;
	public String description;
	public String packageName;
	public String iconUrl;
	public String downloadUrl;
	public String bannerUrl;
	public String bannerUrl2;
}
