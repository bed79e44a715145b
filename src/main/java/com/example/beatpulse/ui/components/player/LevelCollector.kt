/*
 * Reduces each emitted FloatArray to its mean and animates the Animatable toward it in a new
 * coroutine, so emit returns without waiting. Empty arrays are skipped, and a NaN mean becomes 0.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class LevelCollector(
    private val scope: CoroutineScope,
    private val animatable: Animatable<Float, AnimationVector1D>
) : FlowCollector<FloatArray> {
    override suspend fun emit(value: FloatArray) {
        if (value.isNotEmpty()) {
            // average() yields a Double, for example [0.2, 0.4, 0.9] gives 0.5.
            var mean = value.average().toFloat()
            if (mean.isNaN()) mean = 0f
            val safeLevel = mean
            scope.launch {
                animateLevel(animatable, safeLevel)
            }
        }
    }
}
