/*
 * Sets the volume from the horizontal position of each press, which goes to
 * DynamicVolumeSliderPressValue built with this pointer scope so it can read the track's width.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class DynamicVolumeSliderTapInput(
    private val onVolumeChange: (Float) -> Unit,
    private val volumeState: MutableState<Float>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onPress = DynamicVolumeSliderPressValue(this, onVolumeChange, volumeState)
        )
    }
}
