/*
 * Adapts drawBars to a (FloatArray, Color, Float) function: size and scope are fixed at
 * construction, and each invoke draws the same amplitudes as bars from the left edge, then from
 * the right.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draws one band layer as bars growing in from both edges.
 */
internal class BandLayerDrawer(
    private val height: Float,
    private val width: Float,
    private val scope: DrawScope,
) : (FloatArray, Color, Float) -> Unit {

    override fun invoke(amps: FloatArray, color: Color, intensity: Float) {
        drawBars(height, width, scope, amps, color, intensity, true)
        drawBars(height, width, scope, amps, color, intensity, false)
    }

}
