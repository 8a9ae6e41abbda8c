package parser;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import promo.dialog.PromoItem;

/**
 * Reads a promotion list: every element named app becomes one PromoItem, its attributes named
 * as the PromoItem fields, e.g.
 * {@code <apps><app id="1" packageName="a.b" title="A" description="..." iconUrl="icon/a.png"
 * downloadUrl="icon/a.png" bannerUrl="" bannerUrl2=""/></apps>}.
 */
public final class XmlGiftParser {
	public final Context context;
	/** The list kind the caller loads (1 gifts, 0 dialogs, 2 EQ); every kind has one format. */
	public final int type;
	public final int version;

	public XmlGiftParser(Context context, int type, int version) {
		this.context = context;
		this.type = type;
		this.version = version;
	}

	public ArrayList<PromoItem> parse(InputStream in) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		ArrayList<PromoItem> items = new ArrayList<>();
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG && "app".equals(parser.getName())) {
				PromoItem item = new PromoItem();
				item.id = parser.getAttributeValue(null, "id");
				item.title = parser.getAttributeValue(null, "title");
				item.description = parser.getAttributeValue(null, "description");
				item.descriptionDefault = parser.getAttributeValue(null, "descriptionDefault");
				item.packageName = parser.getAttributeValue(null, "packageName");
				item.iconUrl = parser.getAttributeValue(null, "iconUrl");
				item.downloadUrl = parser.getAttributeValue(null, "downloadUrl");
				item.bannerUrl = parser.getAttributeValue(null, "bannerUrl");
				item.bannerUrl2 = parser.getAttributeValue(null, "bannerUrl2");
				item.cardInfo = parser.getAttributeValue(null, "cardInfo");
				items.add(item);
			}
		}
		return items;
	}
}
