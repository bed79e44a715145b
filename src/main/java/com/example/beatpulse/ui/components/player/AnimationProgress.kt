package com.example.beatpulse.ui.components.player

import androidx.compose.runtime.State

/** The current value of an animation, read through its state. */
fun animationProgress(animation: State<Float>): Float = animation.value
