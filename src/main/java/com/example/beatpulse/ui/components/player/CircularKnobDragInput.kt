package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Each drag event is consumed and mapped to a knob value from the pointer's absolute position, not
 * its delta.
 */
internal class CircularKnobDragInput(
    private val onChange: (Boolean) -> Unit,
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val onDrag: (Float) -> Unit
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // End and cancel both report false, so onChange never stays true after the gesture stops.
        detectDragGestures(
            onDragStart = { onChange(true) },
            onDragEnd = { onChange(false) },
            onDragCancel = { onChange(false) },
            onDrag = { change, _ ->
                change.consume()
                onDrag(calculateKnobValue(change.position, size, valueRange))
            }
        )
    }
}
