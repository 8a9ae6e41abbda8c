package com.fenvaro.compass1.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.fenvaro.compass1.ui.AnimationListener

/** A text view that can type its text in one character at a time. */
class AnimatedTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private var typing: Runnable? = null

    /**
     * Replaces the text with the string resource, typed in after delayMs, one character every
     * charDelayMs. A new call stops the one still typing.
     */
    fun animateText(textRes: Int, delayMs: Int, charDelayMs: Int, listener: AnimationListener) {
        val full = context.getText(textRes)
        typing?.let { removeCallbacks(it) }
        text = ""
        val step = object : Runnable {
            var shown = 0

            override fun run() {
                if (shown == 0) listener.onAnimationStart()
                shown++
                text = full.subSequence(0, shown)
                if (shown < full.length) postDelayed(this, charDelayMs.toLong())
            }
        }
        typing = step
        postDelayed(step, delayMs.toLong())
    }
}
