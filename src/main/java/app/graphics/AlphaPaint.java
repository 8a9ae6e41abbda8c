/*
 * Paint whose kind picks its behaviour: kind 0 clamps alpha into the range 0 to 255 and drops text
 * locale lists, while other kinds pass both calls to Paint unchanged.
 */
package app.graphics;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import misc.PaintDefaults;

public final class AlphaPaint extends Paint {
    // 0 clamps the alpha and ignores text locales, any other value behaves like a plain Paint
    public final int kind;

    public AlphaPaint() {
        kind = 0;
        super();
    }

    public AlphaPaint(int flags, int kind) {
        this.kind = kind;
        super(flags);
    }

    /**
     * Anti-aliased kind 0 paint that composites with the given Porter-Duff mode.
     */
    public AlphaPaint(PorterDuff.Mode mode) {
        kind = 0;
        super(Paint.ANTI_ALIAS_FLAG);
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public void setAlpha(int alpha) {
        switch (kind) {
            case 0:
                // Before Android R, the clamped alpha replaces the colour's top byte and the RGB
                // bits are kept. Alpha 300 on 0x80FF0000 clamps to 255 and gives 0xFFFF0000.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    int color = getColor();
                    PointF point = PaintDefaults.sharedPoint;
                    setColor((Math.max(0, Math.min(255, alpha)) << 24) | (color & 0x00FFFFFF));
                } else {
                    PointF point = PaintDefaults.sharedPoint;
                    super.setAlpha(Math.max(0, Math.min(255, alpha)));
                }
                return;
            default:
                super.setAlpha(alpha);
                return;
        }
    }

    @Override
    public void setTextLocales(LocaleList list) {
        switch (kind) {
            // Kind 0 ignores the list, so the paint keeps its current locales.
            case 0:
                break;
            default:
                super.setTextLocales(list);
                break;
        }
    }

    private final void applyLocales(LocaleList list) {
    }
}
