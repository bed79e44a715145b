/*
 * The onPress handler for the enabled tap input: it sets volumeState from the press's height on
 * the scope's track and reports it through onVolumeChange.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal class DynamicVolumeSliderPressInverted(
    private val scope: PointerInputScope,
    private val onVolumeChange: (Float) -> Unit,
    private val volumeState: MutableState<Float>
) : suspend (PressGestureScope, Offset) -> Unit {
    /**
     * Example: with a height of 100 px, y = 25 gives 1 - 0.25 + 1 = 1.75, and presses above the
     * top clamp to 2.
     */
    override suspend fun invoke(pressScope: PressGestureScope, offset: Offset) {
        // Top of the track maps to 2, bottom to 1
        volumeState.value = (1f - (offset.y / scope.size.height) + 1f).coerceIn(1f, 2f)
        onVolumeChange(volumeState.value)
    }
}
