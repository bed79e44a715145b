/*
 * Turns a frame timestamp in milliseconds into a smoothed audio level: it averages up to the first
 * 24 entries of the levels array, eases a shared running value towards that mean, and publishes
 * the result scaled by playback state.
 */
package com.example.beatpulse.ui.components.backgrounds

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlin.math.exp

internal data class LevelSmoothingUpdater(
    private val lastFrameTime: Ref.LongRef,
    private val levels: MutableState<FloatArray>,
    private val smoothedLevel: Ref.FloatRef,
    private val isPlaying: MutableState<Boolean>,
    private val outputLevel: MutableFloatState
) : (Long) -> Unit {
    override fun invoke(nowMs: Long) {
        // On the first call the stored time is zero, so seeding it gives a zero step instead of a
        // huge one.
        if (lastFrameTime.element == 0L) lastFrameTime.element = nowMs
        var dtSec = (nowMs - lastFrameTime.element) / 1000f
        if (dtSec > 0.1f) dtSec = 0.1f
        lastFrameTime.element = nowMs
        val src = levels.value
        val n = minOf(src.size, 24)
        var sum = 0f
        for (i in 0 until n) sum += src[i]
        val mean = if (n > 0) sum / n else 0f
        // Exponential smoothing towards mean (target)
        val targetBlend = 15f
        // At a 16 ms frame alpha is 1 - e^-0.24, about 0.21; at the 0.1 s cap it is about 0.78, so
        // the step size follows elapsed time rather than frame count.
        val alpha = 1f - exp(-targetBlend * dtSec)
        smoothedLevel.element += alpha * (mean - smoothedLevel.element)
        // Scale the output by playback state
        val playing = if (isPlaying.value) 0.8f else 0.2f
        outputLevel.floatValue = smoothedLevel.element * playing
    }
}
