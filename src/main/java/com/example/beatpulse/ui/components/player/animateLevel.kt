/*
 * Tweens the Animatable to the target over 150 ms. A newer animateTo call cancels one still
 * running.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

internal suspend fun animateLevel(animatable: Animatable<Float, AnimationVector1D>, targetLevel: Float) {
    animatable.animateTo(targetLevel, tween(durationMillis = 150))
}
