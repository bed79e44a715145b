/*
 * Collects the manager's levels flow with a LevelCollector. It suspends until the flow ends or the
 * caller is cancelled, so it needs its own coroutine.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import com.example.beatpulse.visualizer.AudioVisualizerManager
import kotlinx.coroutines.CoroutineScope

internal suspend fun collectLevels(
    scope: CoroutineScope,
    visualizerManager: AudioVisualizerManager,
    animatable: Animatable<Float, AnimationVector1D>
) {
    visualizerManager.levels.collect(LevelCollector(scope, animatable))
}
