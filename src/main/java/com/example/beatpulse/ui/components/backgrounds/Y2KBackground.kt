/*
 * Draws two stacked full-size Canvases under the caller's content: a ShaderGradientDraw gradient
 * in the secondary and tertiary colours, then laser lines from rememberLaserLines. Only the laser
 * Canvas is wrapped in the graphics layer that GraphicsLayerAnimator drives from frame.cycle. The
 * restart group registers the lambda that Compose uses to recompose this function.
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

/** Two-colour wave gradient under turning laser lines. */
@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
@Composable
@NonRestartableComposable
fun Y2KBackground(
    colors: PaletteColors,
    visualizer: AudioVisualizerManager,
    pendingPalette: Boolean,
    content: @Composable () -> Unit,
) {
    currentComposer.startRestartGroup(0x5c24)
    val frame = rememberBackgroundFrame(colors, visualizer, pendingPalette)
    // The pair splits into the line list and timeNanos, and both go straight to LaserLinesDraw.
    val (lines, timeNanos) = rememberLaserLines(frame.level)
    Box(Modifier.fillMaxSize()) {
        Canvas(Modifier.fillMaxSize(), ShaderGradientDraw(frame.brush, frame.shader, frame.secondary, frame.tertiary, frame.time, frame.level))
        // Here the lines take primary, accent and secondary, where CyberpunkBackground passes
        // secondary, tertiary and accent.
        Canvas(Modifier.fillMaxSize().graphicsLayer(GraphicsLayerAnimator(frame.cycle, 3)), LaserLinesDraw(frame.primary, frame.accent, frame.secondary, lines, timeNanos, frame.time, frame.level))
        content()
    }
    currentComposer.endRestartGroup()?.updateScope(
        BackgroundStyleLambda(colors, visualizer, pendingPalette, content as Function2<*, *, *>, 0, 3) as (Composer, Int) -> Unit
    )
}
