package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * The value comes from the pointer's absolute x over the full width, so the thumb follows the
 * finger rather than summing deltas.
 */
internal class CustomThickSliderDragInput(
    private val onChange: (Boolean) -> Unit,
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val onDrag: (Float) -> Unit,
    private val isDragging: MutableState<Boolean>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Only sets isDragging to true; the end of a drag is reported through onChange(false).
        detectHorizontalDragGestures(
            onDragStart = { onChange(true) },
            onDragEnd = { onChange(false) },
            onDragCancel = { onChange(false) },
            onHorizontalDrag = { change, _ ->
                change.consume()
                isDragging.value = true
                onDrag(normalizedSliderValue(change.position.x, valueRange, size.width.toFloat()))
            }
        )
    }
}
