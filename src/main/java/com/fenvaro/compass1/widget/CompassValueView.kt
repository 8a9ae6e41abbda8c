package com.fenvaro.compass1.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A heading readout of the compass screens: the heading line (headingView, which their callbacks
 * write) over a line of the degree, direction and pitch texts that the Qibla screen sets.
 */
class CompassValueView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val headingView = TextView(context)
    private val detailView = TextView(context)
    private var degree = ""

    var direction = ""
        set(value) {
            field = value
            showDetail()
        }

    var pitchDegree = ""
        set(value) {
            field = value
            showDetail()
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        headingView.textSize = 28f
        headingView.setTextColor(Color.WHITE)
        detailView.setTextColor(Color.LTGRAY)
        addView(headingView)
        addView(detailView)
    }

    fun setDegree(text: String) {
        degree = text
        showDetail()
    }

    private fun showDetail() {
        detailView.text = listOf(degree, direction, pitchDegree).filter { it.isNotEmpty() }.joinToString("  ")
    }
}
