/*
 * Adjusts a 0..1 volume by relative horizontal dragging and flags dragState while a drag runs.
 * Each move adds dragAmount.x divided by the width, so on a 200 px track a 50 px drag right adds
 * 0.25. The result is clamped to 0..1, stored, and reported through onVolumeChange.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class DynamicVolumeSliderDragInput(
    private val dragState: MutableState<Boolean>,
    private val volumeState: MutableState<Float>,
    private val onVolumeChange: (Float) -> Unit
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectDragGestures(
            onDragStart = { dragState.value = true },
            onDragCancel = { dragState.value = false },
            onDragEnd = { dragState.value = false },
            onDrag = { _, dragAmount ->
                volumeState.value = (volumeState.value + dragAmount.x / size.width).coerceIn(0f, 1f)
                onVolumeChange(volumeState.value)
            }
        )
    }
}
