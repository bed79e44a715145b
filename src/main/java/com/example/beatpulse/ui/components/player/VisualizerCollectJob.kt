/*
 * Drives two animations from the peak of each level frame, launching them as children of the
 * receiver scope so they run side by side while collection continues until the flow ends.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import com.example.beatpulse.visualizer.AudioVisualizerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Animates both values toward the peak of each emitted frame: one with a tween,
 * the other as a spring-driven scale between 1 and 1.45.
 */
internal suspend fun CoroutineScope.visualizerCollectJob(
    visualizerManager: AudioVisualizerManager,
    tweenAnimatable: Animatable<Float, AnimationVector1D>,
    springAnimatable: Animatable<Float, AnimationVector1D>,
) {
    visualizerManager.levelsFlow.collect { freqs ->
        if (freqs.isNotEmpty()) {
            // max() would throw on an empty frame, which is why the check above is needed; a NaN
            // peak, which any NaN entry yields, falls back to 0.
            val raw = freqs.max().takeIf { !it.isNaN() } ?: 0f
            launch {
                tweenAnimatable.animateTo(raw, animationSpec = tween(durationMillis = 150))
            }
            launch {
                // The peak is clamped to 0..1 before scaling: 0.5 gives 1.225, 2 gives 1.45, and a
                // negative peak gives 1.
                springAnimatable.animateTo(
                    1f + raw.coerceIn(0f, 1f) * 0.45f,
                    animationSpec = spring(dampingRatio = 0.4f, stiffness = Spring.StiffnessMedium),
                )
            }
        }
    }
}
