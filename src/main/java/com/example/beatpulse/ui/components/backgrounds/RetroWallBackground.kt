/*
 * Draws an audio-reactive backdrop, clipped to rounded corners, behind any content. Two visualizer
 * flows are reduced to a bass and a treble peak and turned into an animated scale. That scale, the
 * palette, the corner radius and a per-frame timestamp go to RetroWallDrawFunction, which is
 * installed as the drawBehind of a full-size Spacer. A frame loop keeps the timestamp current
 * while the composable stays in composition.
 */
package com.example.beatpulse.ui.components.backgrounds

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Path
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.components.player.IAudioVisualizerManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@Composable
fun RetroWallBackground(
    colors: PaletteColors,
    visualizerManager: IAudioVisualizerManager,
    isActive: Boolean,
    content: @Composable () -> Unit
) {

    val bassLevelState = visualizerManager.getFrequencyDataFlow().collectAsState()
    val trebleLevelState = visualizerManager.getAudioLevelFlow().collectAsState()

    // Only the peak sample of each flow is used. An empty array or a NaN peak falls back to 0.
    val bassLevel = bassLevelState.value.maxOrNull()?.takeIf { !it.isNaN() } ?: 0f
    val trebleLevel = trebleLevelState.value.maxOrNull()?.takeIf { !it.isNaN() } ?: 0f


    // Bass weighs three times as much as treble. For example, bass 0.5 and treble 0.5 give 1 + 0.3
    // + 0.1 = 1.4. The coerceIn below keeps the result in 1..1.4, so bass 1 alone (1.6) is also
    // capped, and negative levels give 1.
    val scaleTarget = 1f + (bassLevel * 0.6f) + (trebleLevel * 0.2f)
    val animatedScale = animateFloatAsState(
        targetValue = (if (scaleTarget.isNaN()) 1f else scaleTarget).coerceIn(1f, 1.4f),
        animationSpec = tween(150)
    )

    val activeState by rememberUpdatedState(isActive)

    val frameTimeState = remember { mutableStateOf(0L) }

    // Keyed on Unit, so it starts once per composition. Writing every frame's timestamp into
    // frameTimeState is what feeds the draw function new time values.
    LaunchedEffect(Unit) {
        var lastFrameTime = 0L
        while (this.isActive) {
            withFrameNanos { time ->
                lastFrameTime = time
                frameTimeState.value = time
            }

            // Slow the frame loop down while inactive
            if (!activeState) {
                delay(24)
            }
        }
    }


    val cornerRadius = if (isActive) 64f else 24f

    val cachedPaths = remember { Array(4) { Path() } }
    val silhouettePath = remember { Path() }

    // cornerRadius changes only with isActive, so in practice the draw function is rebuilt on a
    // palette or activity change. animatedScale and frameTimeState are passed as State objects, so
    // their per-frame changes do not recreate it.
    val drawBg = remember(colors, isActive, cachedPaths, silhouettePath, animatedScale, cornerRadius) {
        RetroWallDrawFunction(
            colors = colors,
            isActive = isActive,
            cachedPaths = cachedPaths,
            silhouettePath = silhouettePath,
            cornerRadius = cornerRadius,
            scale = animatedScale,
            frameTimeState = frameTimeState
        )
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(cornerRadius))
    ) {

        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind(drawBg)
        )

        content()
    }
}
