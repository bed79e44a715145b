/*
 * Draws a square seek bar whose canvas fills white from the left edge in proportion to a progress
 * value. Horizontal drags on the canvas become fractions of its width and are passed to the seek
 * callback. The total length, in whole minutes, is drawn centred over the bar.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

@Composable
fun SeekBarCanvasContent(
    onSeek: (Float) -> Unit,
    progress: State<Float>,
    durationSeconds: Int,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The 200dp box minus 16dp of padding on each side leaves a 168dp square for the canvas
        // and the centred text.
        Box(
            modifier = Modifier
                .size(200.dp)
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            Canvas(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {
                        // Each drag event reports the pointer's x divided by the canvas width, so
                        // x = 84 on a width of 168 px gives 0.5. Positions past either edge pass
                        // on values below 0 or above 1 unchanged.
                        detectDragGestures { change, _ ->
                            onSeek(change.position.x / size.width)
                        }
                    }
            ) {
                // Progress is read inside the draw block, so a new value redraws the bar. At 0.25
                // on a width of 168 px the rectangle is 42 px wide at full height.
                drawRect(
                    color = Color.White,
                    size = size.copy(width = size.width * progress.value)
                )
            }
            // Integer division drops the leftover seconds, so 150 seconds shows 2m and 59 seconds
            // shows 0m.
            Text(
                "${durationSeconds / 60}m",
                color = Color.White,
                style = MaterialTheme.typography.titleLarge
            )
        }
    }
}
