package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Doubles playback speed after a 300 ms hold and restores normal speed on release
class PressSpeedBoost(private val scope: CoroutineScope, private val viewModel: PlayerViewModel) {
    suspend operator fun PressGestureScope.invoke(offset: Offset) {
        // Launched in the outer scope so the 300 ms timer runs while this gesture waits for
        // release.
        val job = scope.launch {
            kotlinx.coroutines.delay(300)
            viewModel.setSpeed(2.0f)
        }
        tryAwaitRelease()
        // A release before 300 ms cancels the boost, so 2x is never set. Speed is reset to 1
        // either way.
        job.cancel()
        viewModel.setSpeed(1f)
    }
}
