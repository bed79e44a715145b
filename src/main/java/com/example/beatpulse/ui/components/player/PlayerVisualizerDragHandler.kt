package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.internal.Ref

/** Drag gesture handler: horizontal swipes skip to the previous or next track. */
class PlayerVisualizerDragHandler(
    private val viewModel: PlayerViewModel,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // This running horizontal total is shared by the callbacks. It resets at each drag start
        // so earlier movement never carries into a new drag.
        val dragAccum = Ref.FloatRef().also { it.element = 0f }
        detectDragGestures(
            onDragStart = {
                dragAccum.element = 0f
                viewModel.setVisualizerDragging(true)
            },
            onDragEnd = {
                viewModel.setVisualizerDragging(false)
            },
            onDragCancel = {
                viewModel.setVisualizerDragging(false)
            },
            onDrag = { _, dragAmount ->
                dragAccum.element += dragAmount.x
                if (dragAccum.element < -80f) {
                    // Each 80 px crossed fires one skip and resets the total, so a -170 px swipe
                    // gives two previous actions.
                    viewModel.sendAction(com.example.beatpulse.R.id.action_player_previous)
                    dragAccum.element = 0f
                } else if (dragAccum.element > 80f) {
                    viewModel.sendAction(com.example.beatpulse.R.id.action_player_next)
                    dragAccum.element = 0f
                }
            }
        )
    }
}
