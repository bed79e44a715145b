package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring

// Springs the offset back to zero.
internal suspend fun PlayerAnimateResetThird(offset: Animatable<Float, AnimationVector1D>) {
    // A low stiffness: a slow return with no bounce by default.
    offset.animateTo(0.0f, spring(stiffness = Spring.StiffnessLow))
}
