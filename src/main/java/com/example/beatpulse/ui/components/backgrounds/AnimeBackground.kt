/*
 * Draws a full-size pulse background behind content. Colours, clock and audio level come from
 * rememberBackgroundFrame, and the primary and tertiary colours feed the pulse. The composable
 * opens its own restart group and registers a BackgroundSelectorLambda, built from the same
 * arguments, as that scope's update block.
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

/** Soft two-colour pulse that follows the visualizer. */
@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
@Composable
@NonRestartableComposable
fun AnimeBackground(
    colors: PaletteColors,
    visualizer: AudioVisualizerManager,
    pendingPalette: Boolean,
    modifier: Modifier?,
    content: @Composable () -> Unit,
) {
    currentComposer.startRestartGroup(0x5c1a)
    val frame = rememberBackgroundFrame(colors, visualizer, pendingPalette)
    // A null modifier falls back to a bare Modifier. Either way, the box fills the available
    // space.
    Box((modifier ?: Modifier).fillMaxSize()) {
        // content is composed after the Canvas inside the same Box, so it is drawn on top of the
        // pulse.
        Canvas(Modifier.fillMaxSize(), PulseBackground(frame.brush, frame.shader, frame.primary, frame.tertiary, 0.6f, true, frame.time, frame.level))
        content()
    }
    currentComposer.endRestartGroup()?.updateScope(
        BackgroundSelectorLambda(colors, visualizer, pendingPalette, modifier, content as Function2<*, *, *>, 0, 0) as (Composer, Int) -> Unit
    )
}
