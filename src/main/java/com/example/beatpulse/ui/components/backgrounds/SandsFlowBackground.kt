/*
 * Animates a flowing noise background under content from two audio flows. Each flow's peak is
 * smoothed over 150 ms. A frame loop adds up a shader clock that runs faster with bass. The clock
 * and both smoothed levels go to SandsFlowShader as State objects, so it reads fresh values each
 * time it draws.
 */
package com.example.beatpulse.ui.components.backgrounds

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.components.player.IAudioVisualizerManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@Composable
fun SandsFlowBackground(
    colors: PaletteColors,
    visualizerManager: IAudioVisualizerManager,
    isActive: Boolean,
    content: @Composable () -> Unit
) {

    val bassLevelState = visualizerManager.getFrequencyDataFlow().collectAsState()
    val trebleLevelState = visualizerManager.getAudioLevelFlow().collectAsState()

    // Recomputed only when a flow emits a new array. An empty array or a NaN peak gives 0.
    val safeBass = remember(bassLevelState.value) {
        bassLevelState.value.maxOrNull()?.takeIf { !it.isNaN() } ?: 0f
    }
    val safeTreble = remember(trebleLevelState.value) {
        trebleLevelState.value.maxOrNull()?.takeIf { !it.isNaN() } ?: 0f
    }

    val bassSmooth = animateFloatAsState(
        targetValue = safeBass,
        animationSpec = tween(
            150,
            easing = LinearEasing
        ),
        label = "bassSmooth"
    )
    val trebleSmooth = animateFloatAsState(
        targetValue = safeTreble,
        animationSpec = tween(
            150,
            easing = LinearEasing
        ),
        label = "trebleSmooth"
    )


    // An accumulated clock rather than wall time. Each real second adds 1 + 0.5 × bass, so a
    // steady bass of 0.8 advances it 1.4 s per second.
    val time = remember { mutableFloatStateOf(0f) }

    val activeState by rememberUpdatedState(isActive)

    LaunchedEffect(Unit) {
        var lastFrameTime = 0L
        while (this.isActive) {
            withFrameNanos { frameTimeNanos ->
                if (lastFrameTime == 0L) {
                    lastFrameTime = frameTimeNanos
                } else {

                    val deltaSec = (frameTimeNanos - lastFrameTime) / 1_000_000_000f

                    time.floatValue += deltaSec * (1.0f + (bassSmooth.value * 0.5f))
                    lastFrameTime = frameTimeNanos
                }
            }
            // Slow the frame loop down while inactive
            if (!activeState) {
                // The next delta includes this pause, so while inactive the clock keeps its speed
                // and only the frame rate drops.
                delay(24)
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {


        // Drawn first, so content() is layered on top of it.
        SandsFlowShader(
            modifier = Modifier.fillMaxSize(),
            time = time,
            bass = bassSmooth,
            treble = trebleSmooth,

            color1 = colors.primary,
            color2 = colors.secondary,
            color3 = colors.tertiary
        )


        content()
    }
}
