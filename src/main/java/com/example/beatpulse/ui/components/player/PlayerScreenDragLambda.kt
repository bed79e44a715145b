package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.gestures.DragGestureDetectorKt
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * onDrag reaches DragGestureDetectorKt.h only through contextmenu.d, which also receives scope and
 * 4.
 */
internal class PlayerScreenDragLambda(
    private val onDrag: (Float) -> Unit,
) : PointerInputEventHandler {

    override suspend fun invoke(scope: PointerInputScope) {
        DragGestureDetectorKt.h(
            scope,
            null,
            androidx.compose.foundation.contextmenu.d(scope, onDrag, 4),
            7,
        )
    }
}
