package net.fenvaro.android.xmlparser.gift;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import tools.compass.bubblelevel.R;

/**
 * The app's own texts for promoted apps: string arrays (one per language folder) of
 * "key|text" lines, where the key is the title or description the promotion list gives.
 */
public final class GiftConfig {

	public static HashMap<String, String> getTitleMap(Context context) {
		return read(context, R.array.gift_title_map);
	}

	public static HashMap<String, String> getDescriptionMap(Context context) {
		return read(context, R.array.gift_description_map);
	}

	/** Shows the map's text for key, else fallback, else the key itself. */
	public static void setTitle(TextView view, Map<String, String> map, String key, String fallback) {
		String text = map.get(key);
		view.setText(!TextUtils.isEmpty(text) ? text : !TextUtils.isEmpty(fallback) ? fallback : key);
	}

	public static void setDescription(TextView view, Map<String, String> map, String key, String fallback) {
		setTitle(view, map, key, fallback);
	}

	static HashMap<String, String> read(Context context, int arrayId) {
		HashMap<String, String> map = new HashMap<>();
		for (String line : context.getResources().getStringArray(arrayId)) {
			int bar = line.indexOf('|');
			if (bar > 0) {
				map.put(line.substring(0, bar), line.substring(bar + 1));
			}
		}
		return map;
	}
}
