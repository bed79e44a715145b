/*
 * Picks one of eight themed backgrounds from the integer targetState and passes each one the
 * current palette, the visualizer and the content slot. Themes 1 to 8 each receive countdown == 2
 * as a pending-palette flag. Any other value falls back to a plain full-size Box.
 */
package com.example.beatpulse

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.components.backgrounds.AnimeBackground
import com.example.beatpulse.ui.components.backgrounds.CathedralFantasyBackground
import com.example.beatpulse.ui.components.backgrounds.CyberpunkBackground
import com.example.beatpulse.ui.components.backgrounds.DarkAmbientBackground
import com.example.beatpulse.ui.components.backgrounds.GothicFantasyBackground
import com.example.beatpulse.ui.components.backgrounds.LuminousBackground
import com.example.beatpulse.ui.components.backgrounds.TaleLegendBackground
import com.example.beatpulse.ui.components.backgrounds.Y2KBackground
import com.example.beatpulse.visualizer.AudioVisualizerManager

/**
 * Because it extends AnimatedContentScope, it can only be called from inside an AnimatedContent
 * content lambda.
 */
@Composable
/**
 * Подбирает нужный фон в зависимости от targetState.
 * content() передаётся внутрь любого фона.
 */
fun AnimatedContentScope.BackgroundContent(
    targetState: Int,
    visualizer: AudioVisualizerManager,
    modifier: Modifier,
    paletteState: MutableState<PaletteColors>,
    countdown: IntState,
    content: @Composable () -> Unit
) {
    // Reading paletteState.value here subscribes the composable to palette changes, so a new
    // palette recomposes whichever background is shown.
    val palette = paletteState.value

    // The mapping is fixed: for example, targetState 4 shows Y2KBackground, while 0 or 9 reach the
    // else branch.
    when (targetState) {
        1 -> CyberpunkBackground(
            colors = palette,
            visualizer = visualizer,
            pendingPalette = countdown.intValue == 2,
            modifier = null,
            content = content
        )
        2 -> AnimeBackground(
            colors = palette,
            visualizer = visualizer,
            pendingPalette = countdown.intValue == 2,
            modifier = null,
            content = content
        )

        3 -> LuminousBackground(
            colors = palette,
            visualizer = visualizer,
            pendingPalette = countdown.intValue == 2,
            modifier = null,
            content = content
        )

        4 -> Y2KBackground(
            colors = palette,
            visualizer = visualizer,
            pendingPalette = countdown.intValue == 2,
            content = content
        )

        5 -> DarkAmbientBackground(
            colors = palette,
            visualizer = visualizer,
            pendingPalette = countdown.intValue == 2,
            content = content
        )
        6 -> {
            GothicFantasyBackground(
                colors = palette,
                visualizer = visualizer,
                pendingPalette = countdown.intValue == 2,
                content = content
            )
        }

        // This theme uses different parameter names and is the only one also given a first-visit
        // flag. With countdown 1 it gets isFirstVisit true and pendingFantasyColor false; with
        // countdown 2 the reverse.
        7 -> CathedralFantasyBackground(
            paletteColors = palette,
            visualizer = visualizer,
            pendingFantasyColor = countdown.intValue == 2,
            isFirstVisit = countdown.intValue == 1,
            content = content
        )


        8 -> TaleLegendBackground(
            colors = palette,
            visualizer = visualizer,
            pendingPalette = countdown.intValue == 2,
            content = content
        )

        else -> Box(
            modifier = Modifier.fillMaxSize().then(modifier)
        ) {
            // In the fallback, the caller's modifier is chained after fillMaxSize, and neither
            // palette nor visualizer is used.
            content()
        }
    }
}
