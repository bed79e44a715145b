/*
 * Turns a visualizer's spectrum flow into two animations: the peak of each non-empty frame becomes
 * the level target and also sets a glow scale between 1.0 and 1.45.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import com.example.beatpulse.visualizer.AudioVisualizerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Collects visualizer spectrum frames and animates the level and glow from the peak value. */
class VisualizerLevelJob(
    private val visualizer: AudioVisualizerManager,
    private val levelAnimatable: Animatable<Float, AnimationVector1D>,
    private val glowAnimatable: Animatable<Float, AnimationVector1D>
) {
    suspend fun CoroutineScope.invoke() {
        // collect suspends for as long as the flow emits, so invoke returns only when the flow
        // completes or the calling coroutine is cancelled; empty frames leave both animations
        // untouched.
        visualizer.spectrum.collect { spectrum ->
            if (spectrum.isNotEmpty()) {
                // maxOrNull returns NaN when any entry is NaN, so such a frame targets 0 instead.
                val maxLevel = spectrum.maxOrNull()?.takeIf { !it.isNaN() } ?: 0f

                launch {
                    levelAnimatable.animateTo(
                        targetValue = maxLevel,
                        animationSpec = tween(durationMillis = 150, easing = FastOutSlowInEasing)
                    )
                }

                // Glow scales from 1.0 (silence) to 1.45 (full level)
                val rawGlowScale = maxLevel.coerceIn(0f, 1f)
                // A peak of 0.6 gives 1.27; a peak of 1.8 clamps to 1 and gives 1.45, while the
                // level target itself stays unclamped.
                val targetGlow = 1.0f + (rawGlowScale * 0.45f)
                launch {
                    glowAnimatable.animateTo(
                        targetValue = targetGlow,
                        animationSpec = spring(
                            dampingRatio = 0.4f,
                            stiffness = Spring.StiffnessMedium
                        )
                    )
                }
            }
        }
    }
}
