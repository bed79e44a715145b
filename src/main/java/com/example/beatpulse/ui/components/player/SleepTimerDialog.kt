/*
 * Shows a dialog with the remaining sleep time as hh:mm:ss and a round minute dial that the user
 * drags to pick a value. The dialog holds no state of its own. The drag handler and the +5m button
 * report new minutes through onMinutesChange, and the hand is drawn from selectedMinutes, so the
 * caller must store the value and pass it back for the hand to move. The drag math and the drawing
 * share one rule: 6 degrees per minute, with 0 at twelve o'clock.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.polonio.duwave.R
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

@Composable
fun AdvancedSleepTimerDialog(
    remainingMs: Long,
    selectedMinutes: Int,
    onMinutesChange: (Int) -> Unit,
    onTurnOff: () -> Unit,
    onDismiss: () -> Unit,
) {
    // A negative remainingMs shows as 00:00:00. Example: 3_725_000 ms gives 3725 s, which splits
    // into 1 h, 2 min and 5 s and prints as 01:02:05.
    val totalSeconds = (remainingMs / 1000).coerceAtLeast(0L)
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60

    // The close button and a tap outside the dialog both call onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.close))
            }
        },
        title = { Text(stringResource(R.string.exact_timer)) },
        text = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    String.format("%02d:%02d:%02d", hours, minutes, seconds),
                    color = Color.White,
                    style = MaterialTheme.typography.headlineMedium,
                )
                Spacer(Modifier.height(16.dp))
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier.size(240.dp).padding(16.dp),
                ) {
                    Canvas(
                        Modifier.fillMaxSize().pointerInput(Unit) {
                            // Only the pointer's absolute position counts and the drag amount is
                            // ignored; each move reports a value, so the minute follows the
                            // finger.
                            detectDragGestures { change, _ ->
                                val centerX = size.width / 2f
                                val centerY = size.height / 2f
                                val angle = atan2(change.position.y - centerY, change.position.x - centerX) * 180f / PI.toFloat()
                                // Measured clockwise from twelve o'clock, one minute per 6 degrees
                                val fromTop = (angle + 90f + 360f) % 360f
                                // Example: pointer right of center gives angle 0, fromTop 90, 15
                                // minutes. Just left of the top, angle -92 gives 358, which rounds
                                // to 60 and wraps to 0. Dragging only ever yields 0..59.
                                onMinutesChange((fromTop / 6f).roundToInt() % 60)
                            }
                        },
                    ) {
                        val dialCenter = Offset(size.width / 2f, size.height / 2f)
                        val radius = size.minDimension / 2f
                        drawCircle(Color.Gray, radius = radius, center = dialCenter, style = Stroke(4f))
                        for (i in 0..59) {
                            // Subtracting 90 degrees puts tick 0 at twelve o'clock, and each tick
                            // runs from 85% of the radius out to the rim.
                            val tickAngle = Math.toRadians(i * 6.0 - 90.0)
                            val direction = Offset(cos(tickAngle).toFloat(), sin(tickAngle).toFloat())
                            drawLine(Color.Gray, dialCenter + direction * (radius * 0.85f), dialCenter + direction * radius, 2f)
                        }
                        // selectedMinutes is wrapped by 60, so 65 draws the hand at the 5 mark.
                        val handAngle = Math.toRadians((selectedMinutes % 60) * 6.0 - 90.0)
                        val hand = Offset(cos(handAngle).toFloat(), sin(handAngle).toFloat())
                        drawLine(Color.White, dialCenter, dialCenter + hand * (radius * 0.6f), 4f)
                    }
                }
                Row(
                    horizontalArrangement = Arrangement.Center,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    TextButton(onClick = { onTurnOff() }) {
                        Text(stringResource(R.string.turn_off))
                    }
                    // Adds 5 without wrapping, so the value can pass 59, which the drag path never
                    // produces; the next drag brings it back into 0..59.
                    TextButton(onClick = { onMinutesChange(selectedMinutes + 5) }) {
                        Text("+5m")
                    }
                }
            }
        },
    )
}
