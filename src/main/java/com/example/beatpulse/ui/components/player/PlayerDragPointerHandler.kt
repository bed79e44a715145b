/*
 * Turns drag gestures on the player into calls on four helper objects. Each run of the pointer
 * input block builds them and hands them the same MutableState holders, scope, view model and
 * animatable, so a value one helper writes is what another reads. detectDragGestures then calls
 * the helpers as each drag starts, moves, ends or is cancelled.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/**
 * Every constructor value is only forwarded to the helpers; the plain Boolean settings stay fixed
 * for this object, while the MutableState holders can change between gestures.
 */
class PlayerDragPointerHandler(
    private val enabled: Boolean,
    private val onPositionChange: (Float) -> Unit,
    private val pressedState: MutableState<Boolean>,
    private val draggingState: MutableState<Boolean>,
    private val widthState: MutableState<Float>,
    private val heightState: MutableState<Float>,
    private val barCountState: MutableState<Int>,
    private val progressState: MutableState<Float>,
    private val amplitudeState: MutableState<Float>,
    private val lastOffsetState: MutableState<Offset?>,
    private val directionState: MutableState<Int>,
    private val sensitivityState: MutableState<Float>,
    private val dragDeltaState: MutableFloatState,
    private val speedState: MutableState<Float>,
    private val scope: CoroutineScope,
    private val dragStartState: MutableState<Boolean>,
    private val viewModel: PlayerViewModel,
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val onPressStart: () -> Unit,
    private val hapticsEnabled: Boolean,
    private val onPressEnd: () -> Unit,
    private val haptics: HapticFeedback,
    private val reverseEnabled: Boolean,
    private val onLongPress: () -> Unit,
    private val lockedState: MutableState<Boolean>,
) : PointerInputEventHandler {
    /**
     * Does not return while detectDragGestures keeps waiting for gestures, so the helpers built
     * here live as long as this block.
     */
    override suspend fun PointerInputScope.invoke() {
        // Uses this scope's density to convert 48 dp, so at density 2.0 minBarPx is 96 px.
        val minBarPx = this.run { 48.dp.toPx() }
        // Needs this scope and is called once as each drag begins, with its starting position.
        val dragInputHandler = PlayerDragInputHandler(
            enabled = enabled,
            pointerInputScope = this,
            minBarPx = minBarPx,
            onPositionChange = onPositionChange,
            pressedState = pressedState,
            draggingState = draggingState,
            widthState = widthState,
            heightState = heightState,
            barCountState = barCountState,
            progressState = progressState,
            amplitudeState = amplitudeState,
            lastOffsetState = lastOffsetState,
            directionState = directionState,
            sensitivityState = sensitivityState,
            dragDeltaState = dragDeltaState,
            speedState = speedState
        )
        
        // Called with no arguments when a drag ends normally.
        val dragStartHandler = PlayerDragStartHandler(
            scope = scope,
            onPositionChange = onPositionChange,
            sensitivityState = sensitivityState,
            dragStartState = dragStartState,
            viewModel = viewModel,
            speedState = speedState,
            animatable = animatable
        )
        
        // Called only when a drag is cancelled instead of ending normally.
        val dragEndHandler = PlayerDragEndHandler(
            scope = scope,
            onPositionChange = onPositionChange,
            sensitivityState = sensitivityState,
            speedState = speedState,
            dragStartState = dragStartState,
            animatable = animatable
        )
        
        // Called on every movement during a drag with the pointer change and its delta; it shares
        // dragDeltaState, pressedState, amplitudeState and directionState with the first helper.
        val pressDragHandler = PlayerPressDragHandler(
            pointerInputScope = this,
            onPressStart = onPressStart,
            hapticsEnabled = hapticsEnabled,
            onPressEnd = onPressEnd,
            haptics = haptics,
            reverseEnabled = reverseEnabled,
            onLongPress = onLongPress,
            scope = scope,
            viewModel = viewModel,
            sensitivityState = sensitivityState,
            speedState = speedState,
            lockedState = lockedState,
            dragStartState = dragStartState,
            dragDeltaState = dragDeltaState,
            pressedState = pressedState,
            animatable = animatable,
            amplitudeState = amplitudeState,
            directionState = directionState
        )
        
        // The same four objects serve every gesture, so any state they keep carries from one drag
        // to the next.
        detectDragGestures(
            onDragStart = dragInputHandler,
            onDragEnd = dragStartHandler,
            onDragCancel = dragEndHandler,
            onDrag = pressDragHandler
        )
    }
}
