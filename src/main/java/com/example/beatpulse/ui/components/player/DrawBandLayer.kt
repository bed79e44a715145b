/*
 * Draws one band of bars into a captured DrawScope by calling drawBars twice with the same size,
 * amplitudes, colour and intensity, passing true and then false as the final flag.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class DrawBandLayer(private val height: Float, private val width: Float, private val drawScope: DrawScope) : (FloatArray, Color, Float) -> Unit {
    override fun invoke(amps: FloatArray, color: Color, intensity: Float) {
        drawBars(height, width, drawScope, amps, color, intensity, true)
        drawBars(height, width, drawScope, amps, color, intensity, false)
    }
}
