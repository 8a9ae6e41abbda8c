/*
 * Reaches the Toolbar's private mTitleTextView field by reflection and sets up marquee scrolling
 * on it; other action values do nothing.
 */
package promo.dialog;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.lang.reflect.Field;

/**
 * Runs one Toolbar action chosen by action: 0 makes the title scroll as a marquee.
 */
public final class ToolbarRunnable implements Runnable {

    public final Toolbar toolbar;
    public final int action;

    public ToolbarRunnable(Toolbar toolbar, int action) {
        this.action = action;
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0x0:
                // Make the toolbar title scroll as a marquee.
                try {
                    // The field is looked up on the toolbar's runtime class. If it is missing or
                    // cannot be read, the exception is printed and the title stays as it was.
                    Field field = toolbar.getClass().getDeclaredField("mTitleTextView");
                    field.setAccessible(true);
                    TextView textView = (TextView) field.get(toolbar);
                    if (textView != null) {
                        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        textView.setFocusable(true);
                        textView.setFocusableInTouchMode(true);
                        // A marquee only scrolls on a single-line, selected view, hence the focus,
                        // setSingleLine and setSelected calls. A repeat limit of -1 makes it loop
                        // without end.
                        textView.requestFocus();
                        textView.setSingleLine(true);
                        textView.setSelected(true);
                        textView.setMarqueeRepeatLimit(-0x1);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
        }
    }
}
