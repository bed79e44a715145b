/*
 * When enabled, adjusts a 0..2 volume by horizontal dragging and flags dragState during the drag;
 * when not enabled, the handler returns at once and detects nothing.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class DynamicVolumeSliderEnabledDragInput(
    private val enabled: Boolean,
    private val dragState: MutableState<Boolean>,
    private val onVolumeChange: (Float) -> Unit,
    private val volumeState: MutableState<Float>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        if (enabled) {
            // dragStartX holds the previous x, so each move adds only the distance since the last
            // event. On a 400 px track, 100 px to the right adds 0.25, and from 1.9 that clamps to
            // 2.
            var dragStartX = 0f
            detectDragGestures(
                onDragStart = { dragStartX = it.x; dragState.value = true },
                onDragCancel = { dragState.value = false },
                onDragEnd = { dragState.value = false },
                onDrag = { change, _ ->
                    change.consume()
                    val dragAmount = change.position.x - dragStartX
                    volumeState.value = (volumeState.value + dragAmount / size.width).coerceIn(0f, 2f)
                    dragStartX = change.position.x
                    onVolumeChange(volumeState.value)
                }
            )
        }
    }
}
