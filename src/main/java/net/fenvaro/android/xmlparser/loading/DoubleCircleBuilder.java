package net.fenvaro.android.xmlparser.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Draws the loading mark: two arcs turning in opposite directions, the inner one half as large.
 */
public final class DoubleCircleBuilder {
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DoubleCircleBuilder(Context context) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
	}

	public DoubleCircleBuilder setColor(int color) {
		paint.setColor(color);
		return this;
	}

	/** Draws the frame at progress 0..1 of one turn. */
	void draw(Canvas canvas, Rect bounds, float progress) {
		float radius = Math.min(bounds.width(), bounds.height()) / 2f - paint.getStrokeWidth();
		for (int ring = 1; ring <= 2; ring++) {
			float r = radius / ring;
			RectF oval = new RectF(bounds.exactCenterX() - r, bounds.exactCenterY() - r,
					bounds.exactCenterX() + r, bounds.exactCenterY() + r);
			canvas.drawArc(oval, (ring == 1 ? 360 : -360) * progress, 270, false, paint);
		}
	}
}
