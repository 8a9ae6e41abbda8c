/*
 * Reserves a bottom gap of dividerHeight under each child and paints a rectangle of dividerPaint
 * in that gap. The rectangle spans the list's width inside its left and right padding.
 */
package app.gift;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.b1_2;
import androidx.recyclerview.widget.n0_2;

public final class GiftDividerDecoration extends n0_2 {
	public Paint dividerPaint;
	public int dividerHeight;

	@Override
	public final void a(Rect outRect, View view, RecyclerView parent,
			b1_2 state) {
		super.a(outRect, view, parent, state);
		outRect.bottom = dividerHeight;
	}

	@Override
	public final void b(Canvas canvas, RecyclerView parent) {
		int childCount = parent.getChildCount();
		int paddingLeft = parent.getPaddingLeft();
		int paddingRight = parent.getPaddingRight();
		// Stopping at childCount - 1 skips the last attached child, so 4 children get 3 dividers.
		for (int i = 0; i < childCount - 1; i++) {
			View view = parent.getChildAt(i);
			canvas.drawRect(paddingLeft, view.getBottom(),
					parent.getWidth() - paddingRight, view.getBottom() + dividerHeight,
					dividerPaint);
		}
	}
}
