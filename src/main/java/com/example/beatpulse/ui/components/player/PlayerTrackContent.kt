/*
 * Draws the player header for one track. The title and artist sit in the centre with a time
 * readout, an add button is on the left, and a favorite button plus an optional queue toggle are
 * on the right. The class receives shared state objects and reads them during composition, so
 * changes to colour, duration, position, loop bounds, queue or expanded flag recompose this
 * content. Taps write back into that same state (menuOpen, expandedState) or call onTrackAction.
 * The only local state is the elapsed/remaining toggle.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors

/**
 * Takes state holders rather than plain values, so reads happen inside composition and writes
 * reach every other holder of the same state object.
 */
internal class PlayerTrackContent(
    private val colorState: State<Color>,
    private val durationMs: MutableLongState,
    private val positionMs: MutableLongState,
    private val loopEnabled: MutableState<Boolean>,
    private val loopStartFraction: MutableState<Float>,
    private val loopEndFraction: MutableState<Float>,
    private val palette: PaletteColors,
    private val menuOpen: MutableState<Boolean>,
    private val onTrackAction: (TrackEntity) -> Unit,
    private val queueState: MutableState<List<TrackEntity>>,
    private val expandedState: MutableState<Boolean>
) {
    /**
     * As an invoke operator, an instance is called like a composable function; the opt-in covers
     * basicMarquee.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        track: TrackEntity?
    ) {
        // A null track draws nothing at all, buttons included.
        if (track != null) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp)
            ) {
                // The text column is limited to 60% of the width and centred, which keeps it clear
                // of the button rows aligned to the start and end of the same Box.
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(0.6f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A single-line title that does not fit scrolls sideways instead of being cut.
                    Text(
                        text = track.title,
                        modifier = Modifier.basicMarquee(),
                        color = Color.White,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleLarge
                    )
                    // Remembered state survives recomposition but resets to elapsed time if this
                    // content leaves composition.
                    val showRemainingTime = remember { mutableStateOf(false) }
                    // Tapping the artist/time row toggles between elapsed and remaining time.
                    Row(
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { showRemainingTime.value = !showRemainingTime.value }
                        ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A weight with fill = false lets the artist name shrink and ellipsize, so
                        // the time text keeps its full width.
                        Text(
                            text = track.artist,
                            modifier = Modifier.weight(1f, fill = false),
                            color = colorState.value,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // Reading longValue here subscribes the row to duration and position
                        // changes, so the readout updates as playback advances.
                        val duration = durationMs.longValue
                        val position = positionMs.longValue
                        // Converts milliseconds to m:ss, truncating partial seconds and never
                        // rolling minutes into hours; for example 125_400 gives 125 seconds and
                        // "2:05", 3_725_000 gives "62:05", and 999 gives "0:00".
                        val formatTime = remember {
                            { millis: Long ->
                                val totalSeconds: Int = (millis / 1000).toInt()
                                val minutes: Int = totalSeconds / 60
                                "${minutes}:${(totalSeconds % 60).toString().padStart(2, '0')}"
                            }
                        }
                        val timeText: String
                        if (loopEnabled.value) {
                            val durationFloat = duration.toFloat()
                            // Loop bounds are stored as fractions of the duration; with a duration
                            // of 200_000 ms, a start of 0.25 gives 50_000 ("0:50") and an end of
                            // 0.75 gives 150_000 ("2:30").
                            val loopStart = (loopStartFraction.value * durationFloat).toLong()
                            val loopEnd = (loopEndFraction.value * durationFloat).toLong()
                            // In loop mode, remaining time is still measured to the end of the
                            // track, not to the B point.
                            val current = if (showRemainingTime.value) {
                                "-" + formatTime(duration - position)
                            } else {
                                formatTime(position)
                            }
                            // The total duration is replaced by the loop points; at position
                            // 60_000 showing elapsed time, the text reads "1:00 / A:0:50 -
                            // B:2:30".
                            timeText = "$current / A:${formatTime(loopStart)} - B:${formatTime(loopEnd)}"
                        } else {
                            // For example, a duration of 200_000 and a position of 60_000 give
                            // "-2:20 / 3:20" when remaining time is shown and "1:00 / 3:20"
                            // otherwise.
                            timeText = if (showRemainingTime.value) {
                                "-${formatTime(duration - position)} / ${formatTime(duration)}"
                            } else {
                                "${formatTime(position)} / ${formatTime(duration)}"
                            }
                        }
                        Text(
                            text = timeText,
                            color = colorState.value,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
                Row(modifier = Modifier.align(Alignment.CenterStart)) {
                    // This button only sets the shared menuOpen flag; whatever reads that flag
                    // decides what to show.
                    IconButton(
                        onClick = { menuOpen.value = true },
                        modifier = Modifier
                            .size(36.dp)
                            .clip(CircleShape)
                            .background(palette.accent.copy(alpha = 0.5f))
                    ) {
                        Icon(
                            imageVector = Icons.Default.Add,
                            contentDescription = null,
                            tint = colorState.value
                        )
                    }
                }
                Row(modifier = Modifier.align(Alignment.CenterEnd)) {
                    // Hands the track being displayed to the caller-supplied action.
                    IconButton(
                        onClick = { onTrackAction(track) },
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(36.dp)
                            .clip(CircleShape)
                            .background(palette.accent.copy(alpha = 0.5f))
                    ) {
                        Icon(
                            imageVector = Icons.Default.Favorite,
                            contentDescription = null,
                            tint = colorState.value
                        )
                    }
                    // The queue toggle exists only while the queue has entries, and reading
                    // queueState here makes it appear or disappear as the queue changes.
                    if (queueState.value.isNotEmpty()) {
                        IconButton(
                            onClick = { expandedState.value = !expandedState.value },
                            modifier = Modifier
                                .size(36.dp)
                                .clip(CircleShape)
                                .background(palette.accent.copy(alpha = 0.5f))
                        ) {
                            // The arrow points down while expanded and up while collapsed, and it
                            // flips with the same state the button toggles.
                            Icon(
                                imageVector = if (expandedState.value) {
                                    Icons.Default.KeyboardArrowDown
                                } else {
                                    Icons.Default.KeyboardArrowUp
                                },
                                contentDescription = null,
                                tint = colorState.value
                            )
                        }
                    }
                }
            }
        }
    }
}
