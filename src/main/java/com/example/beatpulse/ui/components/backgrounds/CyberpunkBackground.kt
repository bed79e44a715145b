/*
 * Draws a layered background under the caller's content. One Canvas paints the shader pulse from
 * the values of rememberBackgroundFrame. A second Canvas above it draws laser lines whose state
 * comes from rememberLaserLines, and content() goes on top. The body sits in a restart group, and
 * the lambda registered on its scope is what Compose invokes to recompose this function.
 */
package com.example.beatpulse.ui.components.backgrounds

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.visualizer.AudioVisualizerManager

/** Neon pulse in three colours crossed by laser lines. */
@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
@Composable
@NonRestartableComposable
fun CyberpunkBackground(
    colors: PaletteColors,
    visualizer: AudioVisualizerManager,
    pendingPalette: Boolean,
    modifier: Modifier?,
    content: @Composable () -> Unit,
) {
    currentComposer.startRestartGroup(0x5c1b)
    val frame = rememberBackgroundFrame(colors, visualizer, pendingPalette)
    // The returned pair splits into the line list and timeNanos, and both go straight to
    // LaserLinesDraw.
    val (lines, timeNanos) = rememberLaserLines(frame.level)
    // A null modifier falls back to the empty Modifier, so callers may pass none.
    Box((modifier ?: Modifier).fillMaxSize()) {
        Canvas(Modifier.fillMaxSize(), ShaderPulseBackground(frame.brush, frame.shader, frame.primary, frame.secondary, frame.tertiary, 0.8f, 1f, true, frame.time, frame.level))
        Canvas(Modifier.fillMaxSize(), LaserLinesDraw(frame.secondary, frame.tertiary, frame.accent, lines, timeNanos, frame.time, frame.level))
        content()
    }
    currentComposer.endRestartGroup()?.updateScope(
        BackgroundSelectorLambda(colors, visualizer, pendingPalette, modifier, content as Function2<*, *, *>, 0, 1) as (Composer, Int) -> Unit
    )
}
