/*
 * Draws a themed background: the values from rememberBackgroundFrame feed PulseCanvasDraw on a
 * full-size Canvas, and the caller's content is placed above it in a Box. On a first visit, an
 * animated graphics layer wraps the Canvas.
 */
package com.example.beatpulse.ui.components.backgrounds

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.graphicsLayer
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.visualizer.AudioVisualizerManager

/**
 * Pulsing beams, arch and sphere of a cathedral, drawn on the canvas. On the first visit the
 * cathedral fades in and out with the pulse clock.
 */
@Composable
fun CathedralFantasyBackground(
    paletteColors: PaletteColors,
    visualizer: AudioVisualizerManager,
    pendingFantasyColor: Boolean,
    isFirstVisit: Boolean,
    content: @Composable () -> Unit,
) {
    val frame = rememberBackgroundFrame(paletteColors, visualizer, pendingFantasyColor)
    // Remembered, so every draw receives the same Path object rather than a new one per
    // recomposition.
    val path = remember { Path() }
    // When isFirstVisit is false, the bare Modifier is used, so the Canvas gets no graphics layer
    // and does not follow frame.cycle.
    val layer = if (isFirstVisit) Modifier.graphicsLayer(GraphicsLayerAnimator(frame.cycle, 2)) else Modifier
    Box(Modifier.fillMaxSize()) {
        Canvas(Modifier.fillMaxSize().then(layer), PulseCanvasDraw(false, frame.brush, frame.shader, frame.primary, frame.secondary, frame.accent, frame.tertiary, path, frame.time, frame.level))
        content()
    }
}
