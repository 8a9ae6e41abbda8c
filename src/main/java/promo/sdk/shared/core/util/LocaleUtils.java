package promo.sdk.shared.core.util;

import android.content.Context;
import android.view.View;

/**
 * Layout direction of the app's current configuration.
 */
public final class LocaleUtils {

	public static boolean isRtl(Context context) {
		return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
	}
}
