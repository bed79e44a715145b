/*
 * Maps a tap on the thick slider's track to a value: the tap's x goes through
 * normalizedSliderValue over the track's pixel width and is handed to onChange, with pressedState
 * set true before that call and false after it.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class CustomThickSliderTapInput(
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val onChange: (Float) -> Unit,
    private val pressedState: MutableState<Boolean>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures { offset ->
            pressedState.value = true
            onChange(normalizedSliderValue(offset.x, valueRange, size.width.toFloat()))
            pressedState.value = false
        }
    }
}
