package net.fenvaro.android.xmlparser.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Placeholder for the gift badge, which the gift-badge issue (4) writes: an empty view, so that
 * the compass page builds and runs before that issue is merged. On merge, issue 4's class replaces
 * this file.
 */
public class GiftBadgeActionView extends FrameLayout {

    public GiftBadgeActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
    }
}
