/*
 * Turns each drag event into a rotation step around the view's center and hands that step to a
 * coroutine. Events are ignored while started is zero. lastAngle carries the pointer's previous
 * angle from one call to the next, so before the first event it holds whatever value the caller
 * stored.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.PI
import kotlin.math.atan2

class RotationDragHandler(
	private val started: Ref.IntRef,
	private val pointerScope: PointerInputScope,
	private val lastAngle: Ref.FloatRef,
	private val scope: CoroutineScope,
	private val spinAnimatable: Animatable<Float, AnimationVector1D>,
	private val tiltAnimatable: Animatable<Float, AnimationVector1D>,
	private val rotation: MutableFloatState,
	private val snappedAngle: MutableState<*>,
	private val lineOffset: MutableFloatState,
	private val selectedTime: MutableState<*>,
) : (PointerInputChange, Offset) -> Unit {
	override fun invoke(change: PointerInputChange, dragAmount: Offset) {
		// Returns before consume, so the event stays open to other handlers while no gesture is
		// active.
		if (started.element == 0) return
		change.consume()
		val centerX = pointerScope.size.width / 2f
		val centerY = pointerScope.size.height / 2f
		// Screen y grows downward, so the angle grows clockwise; 0 lies right of center and the
		// range is -180..180.
		val angle = atan2(change.position.y - centerY, change.position.x - centerX) * 180f / PI.toFloat()
		// Angle change since the last event, wrapped into -180..180
		val shift = Ref.FloatRef()
		// A fresh FloatRef for each event, so every launched block gets its own mutable holder.
		shift.element = angle - lastAngle.element
		if (shift.element > 180f) shift.element -= 360f
		// Example: last 170 and now -170 give -340, corrected to +20.
		if (shift.element < -180f) shift.element += 360f
		lastAngle.element = angle
		scope.launch(
			block = MegaminxFaceAngleDrag(
			started,
			shift,
			spinAnimatable,
			tiltAnimatable,
			rotation,
			snappedAngle,
			lineOffset,
			selectedTime,
			)
		)
	}
}
