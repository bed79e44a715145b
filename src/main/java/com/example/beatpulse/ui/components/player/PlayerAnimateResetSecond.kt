package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

// Springs the offset back to zero.
internal suspend fun PlayerAnimateResetSecond(offset: Animatable<Float, AnimationVector1D>) {
    // Stiffness 200 matches Spring.StiffnessLow, a slow return with no bounce by default.
    offset.animateTo(0.0f, spring(stiffness = 200.0f))
}
