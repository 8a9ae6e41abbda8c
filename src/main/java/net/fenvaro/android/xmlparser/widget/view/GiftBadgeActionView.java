package net.fenvaro.android.xmlparser.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The gift badge of the program's pages. Provisional: only the members the level page calls, so
 * that the page builds; the promotion issue (issue 4) writes the badge itself and replaces this.
 */
public class GiftBadgeActionView extends FrameLayout {
    public GiftBadgeActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Updates the badge from the promotion data; the badge of issue 4 fills this in. */
    public void refresh() {
    }
}
