package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * A horizontal drag whose steps reach onDrag in dp (the sleep timer's minutes: one dp, one minute).
 */
internal class PlayerScreenDragLambda(
    private val onDrag: (Float) -> Unit,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        detectHorizontalDragGestures(
            onHorizontalDrag = { change, dragAmount ->
                change.consume()
                onDrag(dragAmount.toDp().value)
            },
        )
    }
}
