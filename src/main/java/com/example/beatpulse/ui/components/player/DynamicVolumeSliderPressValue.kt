/*
 * The onPress handler for the plain tap input: it sets volumeState to the press's share of the
 * scope's width, clamped to 0..1, and reports it through onVolumeChange.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal class DynamicVolumeSliderPressValue(
    private val scope: PointerInputScope,
    private val onVolumeChange: (Float) -> Unit,
    private val volumeState: MutableState<Float>
) : suspend (PressGestureScope, Offset) -> Unit {
    override suspend fun invoke(pressScope: PressGestureScope, offset: Offset) {
        // Example: x = 50 on a 200 px track gives 0.25.
        volumeState.value = (offset.x / scope.size.width).coerceIn(0f, 1f)
        onVolumeChange(volumeState.value)
    }
}
