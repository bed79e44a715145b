/*
 * Packs the state of two different gestures into one no-argument callback, and an integer mode
 * selects the behaviour. The private constructor keeps the values in untyped fields, and each
 * public constructor fixes which value goes into which field. invoke then casts the fields back
 * according to mode, so the field order of both constructors and the casts in invoke must change
 * together. Modes 0 and 1 only launch a coroutine and return. The other branch does its work right
 * away, apart from two launched reset coroutines.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared handler: modes 0 and 1 start a Megaminx face animation,
 * mode 2 finishes a drag on the player screen.
 */
@Suppress("UNCHECKED_CAST")
class PlayerDragAction private constructor(
	private val mode: Int,
	private val scope: CoroutineScope,
	private val primaryState: Any,
	private val dragAnimatable: Animatable<Float, AnimationVector1D>,
	private val secondaryState: Any,
	private val target: Any?,
	private val resetState: MutableState<*>,
) : () -> Unit {

	/**
	 * Builds the end-of-drag handler with mode 2, putting dragAction, the pending seek position,
	 * the player and togglePlayPause into primaryState, secondaryState, target and resetState.
	 */
	constructor(
		scope: CoroutineScope,
		dragAction: MutableState<DragAction>,
		pendingDjSeekPositionMs: MutableState<Long?>,
		exoPlayer: Player?,
		dragAnimatable: Animatable<Float, AnimationVector1D>,
		togglePlayPause: MutableState<*>,
	) : this(2, scope, dragAction, dragAnimatable, pendingDjSeekPositionMs, exoPlayer, togglePlayPause)

	/**
	 * Puts started, spin, tilt, rotation and lineOffset into those same slots. mode picks
	 * MegaminxFaceTurnAnimation (0) or MegaminxFaceReverseTurnAnimation (1).
	 */
	constructor(
		scope: CoroutineScope,
		started: Ref.IntRef,
		spinAnimatable: Animatable<Float, AnimationVector1D>,
		tiltAnimatable: Animatable<Float, AnimationVector1D>,
		rotation: MutableFloatState,
		lineOffset: MutableFloatState,
		mode: Int,
	) : this(mode, scope, started, spinAnimatable, tiltAnimatable, rotation, lineOffset)

	override fun invoke() {
		when (mode) {
			0 -> scope.launch(
				block = MegaminxFaceTurnAnimation(
					primaryState as Ref.IntRef,
					dragAnimatable,
					secondaryState as Animatable<Float, AnimationVector1D>,
					target as MutableFloatState,
					resetState as MutableFloatState,
				)
			)
			1 -> scope.launch(
				block = MegaminxFaceReverseTurnAnimation(
					primaryState as Ref.IntRef,
					dragAnimatable,
					secondaryState as Animatable<Float, AnimationVector1D>,
					target as MutableFloatState,
					resetState as MutableFloatState,
				)
			)
			else -> {
				val dragAction = primaryState as MutableState<DragAction>
				val pendingDjSeekPositionMs = secondaryState as MutableState<Long?>
				if (dragAction.value == DragAction.DJ_SEEK) {
					// Seeks only when both the pending position and the player are non-null;
					// otherwise nothing is sought.
					pendingDjSeekPositionMs.value?.let { (target as Player?)?.seekTo(it) }
				}
				// Each reset call runs in its own launched coroutine and is not awaited, so the
				// state below is cleared before they finish.
				scope.launch { PlayerAnimateResetFirst(dragAnimatable) }
				dragAction.value = DragAction.NONE
				scope.launch(
					block = { PlayerAnimateResetSecond(
					dragAnimatable,
					) }
				)
				(resetState as MutableState<Any?>).value = null
				// Cleared only after the seek above has read it.
				pendingDjSeekPositionMs.value = null
			}
		}
	}
}
