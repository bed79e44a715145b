/*
 * Draws one full-size Canvas with ShaderGradientDraw, fed the primary and tertiary colours with
 * the frame's time and level. That Canvas is wrapped in a graphics layer that
 * GraphicsLayerAnimator drives from frame.cycle. The caller's content sits above it, outside the
 * layer, and the restart group registers the lambda that Compose uses to recompose this function.
 */
package com.example.beatpulse.ui.components.backgrounds

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.Modifier
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.visualizer.AudioVisualizerManager

/** Wave gradient that fades in and out like an old tale. */
@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
@Composable
@NonRestartableComposable
fun TaleLegendBackground(
    colors: PaletteColors,
    visualizer: AudioVisualizerManager,
    pendingPalette: Boolean,
    content: @Composable () -> Unit,
) {
    currentComposer.startRestartGroup(0x5c28)
    val frame = rememberBackgroundFrame(colors, visualizer, pendingPalette)
    Box(Modifier.fillMaxSize()) {
        // Y2KBackground calls ShaderGradientDraw too, but with secondary and tertiary and with no
        // layer on that Canvas.
        Canvas(Modifier.fillMaxSize().graphicsLayer(GraphicsLayerAnimator(frame.cycle, 0)), ShaderGradientDraw(frame.brush, frame.shader, frame.primary, frame.tertiary, frame.time, frame.level))
        content()
    }
    currentComposer.endRestartGroup()?.updateScope(
        BackgroundStyleLambda(colors, visualizer, pendingPalette, content as Function2<*, *, *>, 0, 2) as (Composer, Int) -> Unit
    )
}
