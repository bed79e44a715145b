package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableFloatState
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A face turn that ends: the face settles on the nearest fifth of a turn and straightens. */
fun MegaminxFaceTurnAnimation(
    started: Ref.IntRef,
    spin: Animatable<Float, AnimationVector1D>,
    tilt: Animatable<Float, AnimationVector1D>,
    rotation: MutableFloatState,
    lineOffset: MutableFloatState,
): suspend CoroutineScope.() -> Unit = {
    started.element = 0
    val target = (spin.value / 72f).roundToInt() * 72f
    launch { tilt.animateTo(0f, spring(stiffness = Spring.StiffnessMediumLow)) }
    spin.animateTo(target, spring(stiffness = Spring.StiffnessMediumLow))
    rotation.floatValue = target
    lineOffset.floatValue = 0f
}

/** A face turn that is cancelled: the face turns back to where it was and straightens. */
fun MegaminxFaceReverseTurnAnimation(
    started: Ref.IntRef,
    spin: Animatable<Float, AnimationVector1D>,
    tilt: Animatable<Float, AnimationVector1D>,
    rotation: MutableFloatState,
    lineOffset: MutableFloatState,
): suspend CoroutineScope.() -> Unit = {
    started.element = 0
    launch { tilt.animateTo(0f, spring(stiffness = Spring.StiffnessMediumLow)) }
    spin.animateTo(rotation.floatValue, spring(stiffness = Spring.StiffnessMediumLow))
    lineOffset.floatValue = 0f
}
