package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

class PulseStep(
    private val pulseAnimatable: Animatable<Float, AnimationVector1D>,
    // Read when the step runs, not when it is created
    private val increment: () -> Float
) {
    suspend fun pulse() {
        // Jumps with no animation and is not clamped. For example, 0.5 plus an increment of 0.2
        // gives 0.7.
        pulseAnimatable.snapTo(pulseAnimatable.value + increment())
    }
}
