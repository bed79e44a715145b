package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

// Moves the offset by the given amount without animating.
internal suspend fun PlayerOffsetStep(offset: Animatable<Float, AnimationVector1D>, delta: Float) {
    // snapTo cancels any running animation on this offset before moving it.
    offset.snapTo(offset.value + delta)
}
