package com.fenvaro.compass1.ui

/** Told when an AnimatedTextView starts typing its text. */
interface AnimationListener {
    fun onAnimationStart()
}
