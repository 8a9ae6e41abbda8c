package promo.dialog;

/**
 * One promoted app of a promotion list (the gift list, the app lists), as XmlGiftParser reads it
 * from the promotion server's XML.
 */
public final class PromoItem {
	public String id;
	public String title;
	public String description;
	/** The description to show when the app has no text of its own for description. */
	public String descriptionDefault;
	public String packageName;
	public String iconUrl;
	public String downloadUrl;
	public String bannerUrl;
	public String bannerUrl2;
	/** The start-up dialog's card text; with it the dialog may show the card without a banner. */
	public String cardInfo;
}
