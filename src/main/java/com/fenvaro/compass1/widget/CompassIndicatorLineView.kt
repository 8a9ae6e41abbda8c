/*
 * Draws a red, round-capped, 2dp vertical line down the horizontal centre of the view. The paint
 * is built once in init, onDraw draws the line from 1dp below the top to 1dp above the bottom, and
 * onSizeChanged requests a redraw when the size changes.
 */
package com.fenvaro.compass1.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class CompassIndicatorLineView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint: Paint

    init {
        paint = Paint().apply {
            isAntiAlias = true
            color = Color.RED
            // Resources.getSystem() gives the system display density, so at a density of 2 the 2dp
            // stroke is 4px.
            strokeWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics
            )
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A round cap reaches half the stroke, 1dp, past each end, so these 1dp insets keep both
        // caps inside the view rather than clipped.
        canvas.drawLine(
            width / 2f, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics
            ), width / 2f, (height - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics
            )), paint
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        invalidate()
    }

}
