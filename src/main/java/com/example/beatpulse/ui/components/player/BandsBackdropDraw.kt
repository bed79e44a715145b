/*
 * Paints the BANDS backdrop and does nothing for any other style. Alphas built from each band
 * level plus the overall level are passed with colour arrays to one DrawBandLayer, either as a
 * single mono layer or as separate low, mid and high layers.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.example.beatpulse.theme.PaletteColors

internal class BandsBackdropDraw(
    private val monoColorState: MutableState<FloatArray>,
    private val palette: PaletteColors,
    private val lowColorState: MutableState<FloatArray>,
    private val midColorState: MutableState<FloatArray>,
    private val highColorState: MutableState<FloatArray>,
    private val styleState: MutableState<VisualizerStyle>,
    private val lowLevel: State<Float>,
    private val level: State<Float>,
    private val midLevel: State<Float>,
    private val highLevel: State<Float>,
    private val modeState: MutableState<Int>
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) { if (styleState.value != VisualizerStyle.BANDS) return
        val w = drawScope.size.width
        val h = drawScope.size.height
        // Each alpha has a floor of 0.4, 0.5 or 0.6 at silence and reaches exactly 1 when both
        // levels are 1. For example, lowLevel 0.5 with level 0.25 gives 0.65.
        val lowAlpha = (0.4f + lowLevel.value * 0.4f + (level.value * 0.2f)).coerceIn(0f, 1f)
        val midAlpha = (0.5f + midLevel.value * 0.3f + (level.value * 0.2f)).coerceIn(0f, 1f)
        val highAlpha = (0.6f + highLevel.value * 0.2f + (level.value * 0.2f)).coerceIn(0f, 1f)
        val drawBandLayer = DrawBandLayer(h, w, drawScope)
        // Mode 1 uses the strongest of the three alphas. Otherwise low is dimmed to 70% and drawn
        // first, so mid and high paint over it.
        if (visualizerLayerMode(modeState) == 1) { drawBandLayer.invoke(monoColorState.value, palette.midColor.copy(alpha = maxOf(lowAlpha, midAlpha, highAlpha)), 1.5f) } else { drawBandLayer.invoke(lowColorState.value, palette.lowColor.copy(alpha = lowAlpha * 0.7f), 0.9f); drawBandLayer.invoke(midColorState.value, palette.midColor.copy(alpha = midAlpha), 1.3f); drawBandLayer.invoke(highColorState.value, palette.highColor.copy(alpha = highAlpha), 0.7f) }
    }
}
