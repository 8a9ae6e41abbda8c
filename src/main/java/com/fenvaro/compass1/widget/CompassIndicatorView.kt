/*
 * Draws a filled red triangle pointing down. onMeasure makes the view square, onSizeChanged
 * rebuilds the triangle path for each new size, and onDraw only fills the path built there.
 */
package com.fenvaro.compass1.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class CompassIndicatorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint: Paint
    private val path: Path

    init {
        paint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = Color.RED
        }
        // The path is rebuilt on size changes only, so onDraw neither creates nor recomputes it.
        path = Path()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    /**
     * The width spec is passed for both dimensions, so the view comes out square whatever height
     * the layout asks for.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //Triangle measurement requires set width=height
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //Coordinates of triangle
        path.reset()
        // The apex sits at bottom centre and the base runs along the top edge, as wide as the view
        // is tall; at 40×40 the points are (20,40), (0,0) and (40,0).
        path.moveTo(width / 2f, height.toFloat())
        path.lineTo(width / 2f - height / 2f, 0f)
        path.lineTo(width / 2f + height / 2f, 0f)

        path.close()
        invalidate()
    }

}
