/*
 * Interprets drags on the vinyl. The first clear movement decides whether the gesture opens the
 * queue or becomes a DJ seek, and later calls follow that choice through the shared dragAction
 * state. During a DJ seek, each call turns the change in angle around the centre into a seek
 * offset and a spin of the disc animation. It also plays a click with haptics every 10 degrees and
 * sometimes adds a spark. VinylSparks draws those sparks around the disc edge and empties the list
 * 400 ms after its size last changed.
 */
package com.example.beatpulse.ui.components.player

import android.media.AudioManager
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.common.Player
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.theme.PaletteColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VinylDragHandler(
    private val pointerScope: PointerInputScope,
    private val preferences: PreferencesManager,
    private val audioManager: AudioManager,
    private val haptics: HapticFeedback,
    private val player: Player?,
    private val scope: CoroutineScope,
    private val palette: PaletteColors,
    private val sparks: MutableList<Spark>,
    private val dragAction: MutableState<DragAction>,
    private val queueOpenRequest: MutableState<Boolean>,
    private val playlistHintShown: MutableState<Boolean>,
    private val djAngle: MutableState<Float?>,
    private val rotationDelta: MutableFloatState,
    private val seekPosition: MutableState<Long?>,
    private val vinylHintShown: MutableState<Boolean>,
    private val spinAnimation: Animatable<Float, AnimationVector1D>,
    private val touchOffset: State<Offset>
) : (PointerInputChange, Offset) -> Unit {

    override fun invoke(change: PointerInputChange, drag: Offset) {
        // The change is consumed so that other pointer handlers do not act on the same movement.
        change.consume()
        val cx = pointerScope.size.width / 2f
        val cy = pointerScope.size.height / 2f

        fun angleFrom(pos: Offset): Float {
            val dx = pos.x - cx
            val dy = pos.y - cy
            val deg = Math.toDegrees(Math.atan2(dy.toDouble(), dx.toDouble())).toFloat()
            // Maps atan2's range to 0 to 360: a point straight above the centre gives -90, which
            // becomes 270.
            return (deg + 360f) % 360f
        }

        if (dragAction.value == DragAction.NONE) {
            // The queue opens only on an upward step of more than 15 px with under 20 px sideways,
            // starting in the lower half. Any other step over 5 px on either axis starts a seek,
            // and smaller steps leave the action undecided until the next event.
            if (drag.y < -15f &&
                kotlin.math.abs(drag.x) < 20f &&
                change.position.y > cy
            ) {
                dragAction.value = DragAction.OPEN_QUEUE
                queueOpenRequest.value = true
                // The swipe hint is dismissed and recorded only the first time; later swipes skip
                // this.
                if (playlistHintShown.value) {
                    playlistHintShown.value = false
                    preferences.setHasUsedPlaylistSwipeGesture(true)
                }
            } else if (kotlin.math.abs(drag.x) > 5f || kotlin.math.abs(drag.y) > 5f) {
                // Start (muovi il dito un po'): selezione DJ/scratch
                dragAction.value = DragAction.DJ_SEEK
                // Seeds the reference angle so the first seek step is measured from this touch
                // point.
                djAngle.value = angleFrom(change.position)
            }
        }

        // This is not an else branch, so the event that switches to DJ_SEEK also runs this block,
        // with a delta of 0 because djAngle was just set.
        if (dragAction.value == DragAction.DJ_SEEK) {
            val currentAngle = angleFrom(change.position)
            val lastAngle = djAngle.value
            if (lastAngle != null) {
                var deltaAngle = currentAngle - lastAngle
                // Handles crossing the 0/360 boundary: moving from 350 to 10 gives -340, corrected
                // to +20, so a small move never reads as almost a full turn.
                if (deltaAngle > 180f) deltaAngle -= 360f
                if (deltaAngle < -180f) deltaAngle += 360f

                // CLICK SYNC: accumula la rotazione e scatta ogni clickStepDeg gradi.
                rotationDelta.floatValue += deltaAngle
                val clickStepDeg = 10f
                // rotationDelta carries leftover degrees between events and resets to 0 at each
                // click, dropping the excess: steps of 7 and then 6 degrees add up to 13, which
                // clicks and returns to 0.
                if (kotlin.math.abs(rotationDelta.floatValue) >= clickStepDeg) {
                    audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, 1.0f)
                    haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                    rotationDelta.floatValue = 0f
                }

                // Seek 2 min con wrap-around a 360°.
                val deltaMs = (deltaAngle / 360f * 120_000f).toLong()
                player?.let { p ->
                    val current = seekPosition.value ?: p.currentPosition
                    // A non-positive duration leaves only the lower bound of 0 in effect.
                    val maxPosition = if (p.duration > 0) p.duration else Long.MAX_VALUE
                    seekPosition.value = (current + deltaMs).coerceIn(0, maxPosition)
                    if (vinylHintShown.value) {
                        vinylHintShown.value = false
                        preferences.setHasUsedVinylSeekGesture(true)
                    }
                }
                // snapTo is a suspend call, so it runs in a coroutine; the disc turns by the same
                // delta as the finger.
                scope.launch {
                    spinAnimation.snapTo(spinAnimation.value + deltaAngle)
                }
                // Scintille
                if (Math.random() < 0.5) {
                    val distance = Math.random()
                    val sizeFraction = Math.random()
                    val sparkColor =
                        if (Math.random() < 0.5) palette.secondary else palette.primary
                    val startX = touchOffset.value.x
                    val startY = touchOffset.value.y
                    sparks.add(Spark(currentAngle, distance.toFloat(), kotlin.math.abs(deltaAngle), sizeFraction.toFloat(), sparkColor == palette.secondary))
                }
            }
            // Stored after every seek event so that the next delta is measured from this position.
            djAngle.value = currentAngle
        }
    }
}

/**
 * The sparks of a DJ seek around the vinyl's edge: each at its angle, pushed out by its distance, in
 * the palette's secondary (bright) or primary colour. They clear 400 ms after the last one.
 */
@Composable
fun VinylSparks(sparks: SnapshotStateList<Spark>, palette: PaletteColors, modifier: Modifier) {
    // Keyed on the list size, so each added spark restarts the 400 ms wait; clearing also changes
    // the size, which relaunches the effect once more on an empty list.
    LaunchedEffect(sparks.size) {
        delay(400)
        sparks.clear()
    }
    Canvas(modifier) {
        val radius = size.minDimension / 2f
        for (spark in sparks) {
            val rad = Math.toRadians(spark.angle.toDouble())
            // Speed is capped at 10, so a spark with distance 0.5 and speed 20 sits 0.5 × 10 × 3
            // dp = 15 dp beyond the disc radius.
            val r = radius + spark.distance * spark.velocity.coerceAtMost(10f) * 3.dp.toPx()
            // The circle radius runs from 1 dp up to almost 4 dp, depending on sizeFraction.
            drawCircle(
                if (spark.isBright) palette.secondary else palette.primary,
                (1f + spark.sizeFraction * 3f).dp.toPx(),
                center + Offset((r * Math.cos(rad)).toFloat(), (r * Math.sin(rad)).toFloat())
            )
        }
    }
}
