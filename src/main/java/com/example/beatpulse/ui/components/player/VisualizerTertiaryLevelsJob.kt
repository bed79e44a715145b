/*
 * Moves one animated value toward the peak of each tertiary level frame for as long as the flow
 * emits.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import com.example.beatpulse.visualizer.AudioVisualizerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Animates the value toward the peak of each emitted frame.
 */
internal suspend fun CoroutineScope.visualizerTertiaryLevelsJob(
    visualizerManager: AudioVisualizerManager,
    animatable: Animatable<Float, AnimationVector1D>,
) {
    visualizerManager.tertiaryLevelsFlow.collect { data ->
        if (data.isNotEmpty()) {
            // Any NaN entry makes max() return NaN, so that case maps to 0; empty frames never
            // reach this line.
            val value = data.max().takeIf { !it.isNaN() } ?: 0f
            // A separate coroutine keeps collection going during the tween, and each new target
            // replaces the running animation.
            launch {
                animatable.animateTo(value, animationSpec = tween(durationMillis = 150))
            }
        }
    }
}
