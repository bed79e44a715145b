/*
 * Draws a full-size Canvas through PulseCanvasDraw from the values of rememberBackgroundFrame and
 * a remembered Path. The caller's content is laid above it in a Box, and no first-visit layer is
 * used. The restart group registers a lambda on its scope that Compose uses to recompose this
 * function.
 */
package com.example.beatpulse.ui.components.backgrounds

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.Modifier
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.visualizer.AudioVisualizerManager

/** Three-colour pulse that follows the visualizer, or beams, arch and sphere without the shader. */
@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
@Composable
@NonRestartableComposable
fun GothicFantasyBackground(
    colors: PaletteColors,
    visualizer: AudioVisualizerManager,
    pendingPalette: Boolean,
    content: @Composable () -> Unit,
) {
    currentComposer.startRestartGroup(0x5c26)
    val frame = rememberBackgroundFrame(colors, visualizer, pendingPalette)
    // Kept across recompositions, so each draw gets the same Path.
    val path = remember { Path() }
    Box(Modifier.fillMaxSize()) {
        // The only argument that differs from CathedralFantasyBackground's call is this leading
        // true.
        Canvas(Modifier.fillMaxSize(), PulseCanvasDraw(true, frame.brush, frame.shader, frame.primary, frame.secondary, frame.accent, frame.tertiary, path, frame.time, frame.level))
        content()
    }
    currentComposer.endRestartGroup()?.updateScope(
        BackgroundStyleLambda(colors, visualizer, pendingPalette, content as Function2<*, *, *>, 0, 1) as (Composer, Int) -> Unit
    )
}
