/*
 * Wires a full-player drag gesture to shared Compose state: each run of invoke builds start, end
 * and cancel callbacks plus a per-move handler and passes all four to detectDragGestures. The four
 * never call each other directly; they coordinate only through the holders passed in, chiefly
 * dragAction, djAngle and seekPosition, which every one of them receives.
 */
package com.example.beatpulse.ui.components.player

import android.media.AudioManager
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.common.Player
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.theme.PaletteColors
import kotlinx.coroutines.CoroutineScope

/**
 * PointerInputEventHandler that detects drag gestures on the full player.
 * The four handlers share the state holders: djAngle is the last angle, rotationDelta the click
 * accumulator, seekPosition the pending seek position, playlistHintShown and vinylHintShown the
 * queue and vinyl hints, spinAnimation the vinyl's spin and touchOffset the sparks' start.
 */
class DragInputHandler(
    private val player: Player?,
    private val dragAction: MutableState<DragAction>,
    private val djAngle: MutableState<Float?>,
    private val rotationDelta: MutableFloatState,
    private val seekPosition: MutableState<Long?>,
    private val scope: CoroutineScope,
    private val spinAnimation: Animatable<Float, AnimationVector1D>,
    private val preferences: PreferencesManager,
    private val audioManager: AudioManager,
    private val haptics: HapticFeedback,
    private val palette: PaletteColors,
    private val sparks: MutableList<Spark>,
    private val queueOpenRequest: MutableState<Boolean>,
    private val playlistHintShown: MutableState<Boolean>,
    private val vinylHintShown: MutableState<Boolean>,
    private val touchOffset: State<Offset>
) : PointerInputEventHandler {

    /**
     * detectDragGestures keeps handling gestures until this coroutine is cancelled, so these
     * objects are built once per pointer-input run and reused for every drag in that run.
     */
    override suspend fun PointerInputScope.invoke() {
        val onDragStart: (Offset) -> Unit = PlayerQueueLambda(
            player,
            dragAction,
            djAngle,
            rotationDelta,
            seekPosition
        )

        // End and cancel get the same holders and scope, but only the end callback is also given
        // the player.
        val onDragEnd: () -> Unit = PlayerDragAction(
            scope,
            dragAction,
            seekPosition,
            player,
            spinAnimation,
            djAngle
        )

        val onDragCancel: () -> Unit = DragResetAction(
            scope,
            dragAction,
            spinAnimation,
            djAngle,
            seekPosition
        )

        // Arguments are positional in start, end, cancel, then per-move order; end and cancel
        // share the type () -> Unit, so swapping them would still compile. Only the per-move
        // handler receives this PointerInputScope and the preferences, audio, haptics, palette,
        // sparks and hint holders.
        detectDragGestures(onDragStart, onDragEnd, onDragCancel, VinylDragHandler(
            this,
            preferences,
            audioManager,
            haptics,
            player,
            scope,
            palette,
            sparks,
            dragAction,
            queueOpenRequest,
            playlistHintShown,
            djAngle,
            rotationDelta,
            seekPosition,
            vinylHintShown,
            spinAnimation,
            touchOffset
        ))
    }
}
