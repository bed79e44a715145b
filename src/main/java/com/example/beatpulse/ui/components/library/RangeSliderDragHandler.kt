/*
 * Turns horizontal drags on a range slider into millisecond changes for whichever handle
 * dragTarget names, keeps a running value in valueRef, and reports it through the callbacks.
 * valueRef must hold the dragged handle's value when a drag begins, since each event adds to it.
 * Any other or null target leaves values unchanged but still consumes the event.
 */
package com.example.beatpulse.ui.components.library

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.internal.Ref

class RangeSliderDragHandler(
    private val scope: PointerInputScope,
    private val maxRange: Float,
    private val valueRef: Ref.FloatRef,
    private val onRangeChange: (Float, Float) -> Unit,
    private val onCurrentChange: (Float, Boolean) -> Unit,
    private val dragTarget: MutableState<String?>,
    private val endValue: MutableState<Float>,
    private val startValue: MutableState<Float>
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        change.consume()
        val trackWidth = scope.size.width.toFloat()
        val dragFraction = dragAmount.x / trackWidth
        // Drag distance is scaled from track width to range. For example, 50 px on a 1000 px track
        // with maxRange 60000 gives 3000 ms.
        val deltaMs = dragFraction * maxRange
        
        when (dragTarget.value) {
            "current" -> {
                valueRef.element = (valueRef.element + deltaMs).coerceIn(0f, maxRange)
                onCurrentChange(valueRef.element, false)
            }
            "start" -> {
                // The start and end clamps keep the two handles at least 1000 ms apart, and inside
                // 0 to maxRange.
                valueRef.element = (valueRef.element + deltaMs).coerceIn(0f, endValue.value - 1000f)
                onRangeChange(valueRef.element, endValue.value)
            }
            "end" -> {
                valueRef.element = (valueRef.element + deltaMs).coerceIn(startValue.value + 1000f, maxRange)
                onRangeChange(startValue.value, valueRef.element)
            }
        }
    }
}
