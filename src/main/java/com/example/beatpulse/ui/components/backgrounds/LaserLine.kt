package com.example.beatpulse.ui.components.backgrounds

/** One horizontal laser line crossing the screen; progress runs from 0 to 1. */
data class LaserLine(
    val yFraction: Float,
    val direction: Float,
    var progress: Float,
    val phase: Float,
)
