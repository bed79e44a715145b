/*
 * When enabled, sets the volume from where the user presses. Each press, on touch down and before
 * a tap completes, goes to DynamicVolumeSliderPressInverted, which maps its vertical position into
 * 1..2; when disabled, nothing is detected.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class DynamicVolumeSliderEnabledTapInput(
    private val enabled: Boolean,
    private val onVolumeChange: (Float) -> Unit,
    private val volumeState: MutableState<Float>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        if (enabled) {
            detectTapGestures(
                onPress = DynamicVolumeSliderPressInverted(this, onVolumeChange, volumeState)
            )
        }
    }
}
