/*
 * Wraps drawSidePerspectiveBands as a (FloatArray, Color, Float) function: geometry and scope are
 * fixed at construction, and each invoke draws the amplitudes as a left band then a right band,
 * passing scale on as the width multiplier.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draws one band layer as perspective bands on both sides.
 */
internal class SidePerspectiveBandLayerDrawer(
    private val w: Float,
    private val h: Float,
    private val vanishY: Float,
    private val vanishX: Float,
    private val drawScope: DrawScope,
) : (FloatArray, Color, Float) -> Unit {

    override fun invoke(amps: FloatArray, color: Color, scale: Float) {
        drawSidePerspectiveBands(w, h, vanishY, vanishX, drawScope, amps, color, scale, true)
        drawSidePerspectiveBands(w, h, vanishY, vanishX, drawScope, amps, color, scale, false)
    }
}
