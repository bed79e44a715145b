/*
 * Averages each emitted FloatArray and passes the result to animatePeak in a coroutine launched on
 * the given scope, so collection is never held up by the animation.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class PeakCollector(
    private val scope: CoroutineScope,
    private val animatable: Animatable<Float, AnimationVector1D>
) : FlowCollector<FloatArray> {
    override suspend fun emit(value: FloatArray) {
        if (value.isNotEmpty()) {
            var mean = value.average().toFloat()
            // A single NaN element makes the whole average NaN, and 0 keeps the target finite.
            if (mean.isNaN()) mean = 0f
            val safeLevel = mean
            scope.launch {
                animatePeak(animatable, safeLevel)
            }
        }
    }
}
