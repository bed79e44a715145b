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
 * As the four handlers use them: isDraggingState is the drag action, offsetState the last angle,
 * progressState the click accumulator, heightState the pending seek position, paletteList the
 * sparks, pressedState the queue request, speedState and volumeState the queue and vinyl hints,
 * offsetAnimatable the vinyl's spin and seekState the sparks' start.
 */
class DragInputHandler(
    private val player: Player?,
    private val isDraggingState: MutableState<DragAction>,
    private val offsetState: MutableState<Float?>,
    private val progressState: MutableFloatState,
    private val heightState: MutableState<Long?>,
    private val scope: CoroutineScope,
    private val offsetAnimatable: Animatable<Float, AnimationVector1D>,
    private val preferences: PreferencesManager,
    private val audioManager: AudioManager,
    private val haptics: HapticFeedback,
    private val palette: PaletteColors,
    private val paletteList: MutableList<Spark>,
    private val pressedState: MutableState<Boolean>,
    private val speedState: MutableState<Boolean>,
    private val volumeState: MutableState<Boolean>,
    private val seekState: State<Offset>
) : PointerInputEventHandler {

    /**
     * Runs when pointerInput starts or restarts. The handlers are rebuilt each time, and the call
     * suspends while gestures are being detected.
     */
    override suspend fun PointerInputScope.invoke() {
        // Every handler gets the same state holders, so values written in one callback during a
        // gesture are what the others read.
        val onDragStart: (Offset) -> Unit = PlayerQueueLambda(
            player,
            isDraggingState,
            offsetState,
            progressState,
            heightState
        )

        val onDragEnd: () -> Unit = PlayerDragAction(
            scope,
            isDraggingState,
            heightState,
            player,
            offsetAnimatable,
            offsetState
        )

        // detectDragGestures calls this instead of onDragEnd when the drag is interrupted, so each
        // started drag ends in exactly one of the two.
        val onDragCancel: () -> Unit = DragResetAction(
            scope,
            isDraggingState,
            offsetAnimatable,
            offsetState,
            heightState
        )

        // The arguments are positional and must stay in detectDragGestures' order: start, end,
        // cancel, then the per-move handler. Swapping the two () -> Unit handlers would still
        // compile.
        detectDragGestures(onDragStart, onDragEnd, onDragCancel, VinylDragHandler(
            this,
            preferences,
            audioManager,
            haptics,
            player,
            scope,
            palette,
            paletteList,
            isDraggingState,
            pressedState,
            speedState,
            offsetState,
            progressState,
            heightState,
            volumeState,
            offsetAnimatable,
            seekState
        ))
    }
}
