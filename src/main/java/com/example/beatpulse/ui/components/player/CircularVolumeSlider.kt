package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler

// Drag handling for the circular volume slider
internal val circularVolumeSliderDragHandler = PointerInputEventHandler {
    // Consumes every drag change so other handlers see it as used; offsets are ignored.
    detectDragGestures { change, _ -> change.consume() }
}
