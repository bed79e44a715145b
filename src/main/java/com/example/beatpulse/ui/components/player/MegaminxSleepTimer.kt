/*
 * Draws two pentagon outlines side by side and turns vertical drags over them into stepped minute
 * and hour adjustments, while any tap forwards a centre-tap callback. MegaminxInteractiveFace owns
 * all gesture and animation state. A drag picks the left or right face by where it starts and adds
 * its vertical motion to that face's running offset. Each time the offset passes 72 it reports one
 * step, and when the drag ends it springs the face back to rest. The offsets also serve as
 * rotation angles in degrees for the Canvas drawing, and MegaminxSleepTimer wraps the face in a
 * fixed 360 dp box and routes its three callbacks.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

@Composable
fun MegaminxInteractiveFace(
    onAddMinutes: (Int) -> Unit,
    onAddHours: (Int) -> Unit,
    onCenterTap: () -> Unit
) {
    val scope = rememberCoroutineScope()
    // The gesture blocks below are keyed on Unit and never restart, so reading the callbacks
    // through these updated states lets them call whatever lambdas the latest recomposition passed
    // in.
    val currentOnAddMinutes by rememberUpdatedState(onAddMinutes)
    val currentOnAddHours by rememberUpdatedState(onAddHours)
    val currentOnCenterTap by rememberUpdatedState(onCenterTap)
    
    // These raw drag totals are kept apart from the animatables: the totals are what the threshold
    // test reads and wraps, while the animatables are what the Canvas reads and springs back.
    val minutesOffset = remember { mutableFloatStateOf(0f) }
    val hoursOffset = remember { mutableFloatStateOf(0f) }
    
    val minutesAnimatable = remember { Animatable(0f) }
    val hoursAnimatable = remember { Animatable(0f) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // Fires on any tap inside the box, not only near the centre; it sits in its own
                // pointerInput so taps and drags are detected independently.
                detectTapGestures(onTap = { currentOnCenterTap() })
            }
            .pointerInput(Unit) {
                var mode = 0 // 0 = none, 1 = minutes/left, 2 = hours/right
                var dragDelta = 0f
                
                // One step per 72 units of dragging (vertical swipe)
                val threshold = 72f
                
                // A step is reported the moment a face's running total crosses the threshold, not
                // when the drag ends, so one long swipe can report several steps.
                detectDragGestures(
                    onDragStart = { offset ->
                        dragDelta = 0f
                        val relX = offset.x - size.width / 2f
                        if (abs(relX) > 20f) {
                            mode = if (relX > 0) 2 else 1
                        } else {
                            mode = 0
                        }
                    },
                    onDragEnd = {
                        scope.launch {
                            // The spring starts from wherever the last snapTo left the face; the
                            // raw offset is zeroed only after the animation finishes, so the next
                            // drag on that face begins from zero.
                            when (mode) {
                                1 -> {
                                    minutesAnimatable.animateTo(0f, spring(stiffness = Spring.StiffnessMediumLow))
                                    minutesOffset.floatValue = 0f
                                }
                                2 -> {
                                    hoursAnimatable.animateTo(0f, spring(stiffness = Spring.StiffnessMediumLow))
                                    hoursOffset.floatValue = 0f
                                }
                            }
                        }
                    },
                    onDragCancel = {
                        scope.launch {
                            // Cancellation resets the active face exactly as a normal drag end
                            // does.
                            when (mode) {
                                1 -> {
                                    minutesAnimatable.animateTo(0f, spring(stiffness = Spring.StiffnessMediumLow))
                                    minutesOffset.floatValue = 0f
                                }
                                2 -> {
                                    hoursAnimatable.animateTo(0f, spring(stiffness = Spring.StiffnessMediumLow))
                                    hoursOffset.floatValue = 0f
                                }
                            }
                        }
                    },
                    onDrag = { change, dragAmount ->
                        change.consume()
                        dragDelta = -dragAmount.y // Drag up means positive rotation
                        val eventDelta = dragDelta
                        scope.launch {
                            when (mode) {
                                1 -> {
                                    minutesOffset.floatValue += eventDelta
                                    // The face is snapped to the full total before the threshold
                                    // check, so it visibly turns up to 72 degrees before the step
                                    // is taken.
                                    minutesAnimatable.snapTo(minutesOffset.floatValue)
                                    
                                    // Check threshold
                                    if (minutesOffset.floatValue > threshold) {
                                        minutesOffset.floatValue -= threshold
                                        currentOnAddMinutes(1)
                                    } else if (minutesOffset.floatValue < -threshold) {
                                        minutesOffset.floatValue += threshold
                                        currentOnAddMinutes(-1)
                                    }
                                }
                                2 -> {
                                    hoursOffset.floatValue += eventDelta
                                    hoursAnimatable.snapTo(hoursOffset.floatValue)
                                    
                                    // Same stepping rule as the minutes face, reported through the
                                    // hours callback.
                                    if (hoursOffset.floatValue > threshold) {
                                        hoursOffset.floatValue -= threshold
                                        currentOnAddHours(1)
                                    } else if (hoursOffset.floatValue < -threshold) {
                                        hoursOffset.floatValue += threshold
                                        currentOnAddHours(-1)
                                    }
                                }
                            }
                        }
                    }
                )
            },
        contentAlignment = Alignment.TopStart
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val strokeWidthPx = 1.2.dp.toPx()
            // The radius is a quarter of the shorter side and the centres sit at a quarter and
            // three quarters of the width, so in a square box the two circumscribed circles meet
            // at the middle; at 360 dp each radius is 90 dp.
            val faceRadius = min(size.width, size.height) / 4f
            
            // Minutes face on the left, hours face on the right, each turned by its drag
            val faces = listOf(
                Offset(size.width / 4f, size.height / 2f) to minutesAnimatable.value,
                Offset(size.width * 3f / 4f, size.height / 2f) to hoursAnimatable.value
            )
            for ((faceCenter, rotation) in faces) {
                val path = Path()
                for (i in 0 until 5) {
                    // The angle is in degrees: the face's offset is used directly as its rotation,
                    // vertices are 72 degrees apart, and -90 puts vertex 0 straight above the
                    // centre when the offset is 0.
                    val angle = Math.toRadians((rotation + i * 72f - 90f).toDouble())
                    val x = faceCenter.x + faceRadius * cos(angle).toFloat()
                    val y = faceCenter.y + faceRadius * sin(angle).toFloat()
                    if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
                }
                path.close()
                drawPath(path = path, color = Color.LightGray, style = Stroke(width = strokeWidthPx))
            }
        }
        
        // Drawn after the Canvas so the label sits on top of the two faces, at the box centre.
        Text(
            text = "OFF",
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            fontSize = 18.sp
        )
    }
}

/** The Megaminx sleep timer: the left face adds minutes, the right one hours, the centre closes it. */
@Composable
fun MegaminxSleepTimer(onSelect: (Int) -> Unit, onTimerChange: (Int) -> Unit, onDismiss: () -> Unit) {
    // Fixes the face to a 360 dp square and maps minute steps to onSelect and hour steps to
    // onTimerChange; each callback receives +1 or -1 per step, never a running total.
    androidx.compose.foundation.layout.Box(Modifier.size(360.dp), contentAlignment = Alignment.Center) {
        MegaminxInteractiveFace(onAddMinutes = onSelect, onAddHours = onTimerChange, onCenterTap = onDismiss)
    }
}
