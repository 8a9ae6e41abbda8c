package com.fenvaro.compass1.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import tools.compass.bubblelevel.R

/**
 * The compass screens' dial: its picture turned so that north points north, and in Qibla mode a
 * marker from the centre towards qiblaAngle (degrees clockwise from the dial's north).
 */
class CompassDialView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    /** Whether touches reach the dial; the compass screen turns them off. */
    var touchEnabled = true

    var qiblaAngle = 0
        set(value) {
            field = value
            invalidate()
        }

    var qiblaMode = false
        private set

    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.main)
        strokeWidth = 6 * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
    }

    fun setQiBlaMode(on: Boolean) {
        qiblaMode = on
        invalidate()
    }

    /** Turns the dial to this rotation at once (the readings come often enough for a smooth turn). */
    fun rotateTo(degrees: Float, animate: Boolean) {
        rotation = degrees
    }

    /** The dial turned to a heading: its north that many degrees anticlockwise. */
    fun setToDegree(heading: Float) {
        rotateTo(-heading, true)
    }

    /** Back to north, without the Qibla marker. */
    fun reset() {
        rotation = 0f
        qiblaAngle = 0
        setQiBlaMode(false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent) = touchEnabled && super.onTouchEvent(event)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (qiblaMode) {
            val radius = Math.min(width, height) / 2f
            val angle = Math.toRadians(qiblaAngle.toDouble())
            canvas.drawLine(width / 2f, height / 2f, (width / 2f + radius * 0.8 * Math.sin(angle)).toFloat(),
                (height / 2f - radius * 0.8 * Math.cos(angle)).toFloat(), markerPaint)
        }
    }
}
