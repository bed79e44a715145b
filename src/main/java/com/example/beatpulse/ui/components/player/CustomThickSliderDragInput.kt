/*
 * Renders a thick pill-shaped slider whose fill width shows value within valueRange, and sets the
 * value from taps and horizontal drags. Two pointerInput handlers sit on the same box:
 * CustomThickSliderTapInput for taps and CustomThickSliderDragInput for drags. Both map the touch
 * x through normalizedSliderValue and report through onValueChange. The bar grows from 14 to 20 dp
 * while either handler flags a press or a drag.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class CustomThickSliderDragInput(
    private val onChange: (Boolean) -> Unit,
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val onDrag: (Float) -> Unit,
    private val isDragging: MutableState<Boolean>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Only horizontal drags are claimed, and each move is consumed. The value follows the
        // finger's absolute x: x = 150 on a 300 px track with range 0..100 gives 50, and x beyond
        // either end clamps.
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

/** The value at [x] on a track [width] px wide: the share of the width, clamped, within [valueRange]. */
fun normalizedSliderValue(x: Float, valueRange: ClosedFloatingPointRange<Float>, width: Float): Float =
    valueRange.start + (x / width).coerceIn(0f, 1f) * (valueRange.endInclusive - valueRange.start)

/** A thick bar filled up to [value] within [valueRange]; a tap or a drag sets the value under the finger. */
@Composable
fun CustomThickSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    valueRange: ClosedFloatingPointRange<Float>,
    color: Color,
    trackColor: Color,
    modifier: Modifier = Modifier,
) {
    // The drag handler writes dragging and the tap handler writes pressed; either one makes the
    // bar taller.
    val dragging = remember { mutableStateOf(false) }
    val pressed = remember { mutableStateOf(false) }
    // The handlers call the latest onValueChange through this, while their coroutines restart only
    // when valueRange changes.
    val onChange by rememberUpdatedState(onValueChange)
    val fraction = ((value - valueRange.start) / (valueRange.endInclusive - valueRange.start)).coerceIn(0f, 1f)
    Box(
        modifier
            .fillMaxWidth()
            .height(if (dragging.value || pressed.value) 20.dp else 14.dp)
            .clip(RoundedCornerShape(50))
            .background(trackColor)
            .pointerInput(valueRange) { with(CustomThickSliderTapInput(valueRange, { onChange(it) }, pressed)) { invoke() } }
            .pointerInput(valueRange) { with(CustomThickSliderDragInput({ dragging.value = it }, valueRange, { onChange(it) }, dragging)) { invoke() } }
    ) {
        // The fill is a child box sized to fraction of the width, and the parent's rounded clip
        // trims its ends to the pill shape.
        Box(Modifier.fillMaxHeight().fillMaxWidth(fraction).background(color))
    }
}
