/*
 * Animates the given value to zero over 700 ms, suspending the caller until the fade finishes or
 * is interrupted.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

class PressFadeOut(
    private val fadeOutAnimatable: Animatable<Float, AnimationVector1D>
) {
    suspend fun fadeOut() {
        fadeOutAnimatable.animateTo(0f, animationSpec = tween(700))
    }
}
