/*
 * Animates an indeterminate progress mark. A one-second linear animator from 0 to 1 repeats
 * without end and invalidates the drawable on each frame. draw then passes the current fraction
 * and the bounds to the builder. Alpha and color filter go to the builder's paint, so every
 * drawing through that builder shares them.
 */
package net.fenvaro.android.xmlparser.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * The loading spinner: turns its builder's mark once a second while running.
 */
public final class ZLoadingDrawable extends Drawable implements Animatable {
	final DoubleCircleBuilder builder;
	final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

	public ZLoadingDrawable(DoubleCircleBuilder builder) {
		this.builder = builder;
		animator.setDuration(1000);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		// Each new frame has to redraw with the new fraction. Without this invalidation the mark
		// would stay still while the animator runs.
		animator.addUpdateListener(animation -> invalidateSelf());
	}

	@Override
	public void draw(Canvas canvas) {
		builder.draw(canvas, getBounds(), (float) animator.getAnimatedValue());
	}

	@Override
	public void start() {
		animator.start();
	}

	@Override
	public void stop() {
		// cancel leaves the animated value where it was, so the mark freezes in place rather than
		// jumping to the end.
		animator.cancel();
	}

	@Override
	public boolean isRunning() {
		return animator.isRunning();
	}

	@Override
	public void setAlpha(int alpha) {
		builder.paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		builder.paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
