/*
 * Shows a trim dialog for one track. A local MediaPlayer previews the file, and a custom slider
 * edits the start, end and preview position held in remembered state. The dialog owns the
 * MediaPlayer through a DisposableEffect, and a polling LaunchedEffect keeps the position in step
 * while previewing. PreviewToggleOrDownloadAction reads and writes the same states when play is
 * pressed. All values are milliseconds, and each onRangeChange sets start, end and range together.
 */
package com.example.beatpulse.ui.components.library

import android.content.Context
import android.media.MediaPlayer
import android.widget.Toast
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.ui.components.player.PlayerViewModel
import com.polonio.duwave.R
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The trimmer: a range slider over the track's length (the ends keep at least 1000 ms apart), a
 * preview of the range that pauses the main player, and the trim button that hands the range to
 * [onTrim] and closes.
 */
@Composable
fun AudioTrimmerDialog(track: TrackEntity, onDismiss: () -> Unit, onTrim: (ClosedFloatingPointRange<Float>) -> Unit) {
    val context = LocalContext.current
    val playerViewModel: PlayerViewModel = viewModel()
    val scope = rememberCoroutineScope()
    // A zero or short duration becomes 1000, so the slider's value/maxRange divisions never divide
    // by zero; a 250 ms track still gets a 0..1000 scale.
    val maxRange = track.duration.toFloat().coerceAtLeast(1000f)
    val range = remember { mutableStateOf(0f..maxRange) }
    val startValue = remember { mutableStateOf(0f) }
    val endValue = remember { mutableStateOf(maxRange) }
    val position = remember { mutableStateOf(0f) }
    val isPlaying = remember { mutableStateOf(false) }
    val isTrimming = remember { mutableStateOf(false) }
    val mediaPlayer = remember { mutableStateOf<MediaPlayer?>(null) }

    // Keyed on the file path, so a new path releases the old player and prepares a fresh one.
    DisposableEffect(track.dataPath) {
        // prepare() runs synchronously here; any exception leaves player null, which later hides
        // the play button.
        val player = try { MediaPlayer().apply { setDataSource(track.dataPath); prepare() } } catch (e: Exception) { null }
        mediaPlayer.value = player
        // Releasing and clearing the state when leaving means later clicks see null and do nothing
        // rather than touch a released player.
        onDispose {
            player?.release()
            mediaPlayer.value = null
        }
    }
    // The preview stops at the end of the range.
    LaunchedEffect(isPlaying.value) {
        // Keyed on isPlaying, so the loop restarts each time the flag flips; when it turns false,
        // the old loop is cancelled and the new one exits at once. The player is read only at
        // launch, and a null player ends the effect immediately.
        val player = mediaPlayer.value ?: return@LaunchedEffect
        while (isPlaying.value) {
            position.value = player.currentPosition.toFloat()
            // Polling every 100 ms lets playback pass the end slightly: with an end of 5000, a
            // read of 5040 pauses there and clears the flag, which ends the loop.
            if (position.value >= range.value.endInclusive) {
                player.pause()
                isPlaying.value = false
            }
            delay(100)
        }
    }

    val tint = MaterialTheme.colorScheme.primary
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.trimmer_title)) },
        text = {
            Column {
                Text(track.title, maxLines = 1)
                TrimSlider(maxRange, startValue, endValue, position, tint,
                    onRangeChange = { start, end ->
                        startValue.value = start
                        endValue.value = end
                        range.value = start..end
                    },
                    onCurrentChange = { value, final ->
                        position.value = value
                        if (final) mediaPlayer.value?.seekTo(value.toInt())
                    })
                val toggle = remember(playerViewModel) { PreviewToggleOrDownloadAction(mediaPlayer, playerViewModel, isPlaying, position, range) }
                val playButton: @Composable () -> Unit = {
                    IconButton(onClick = toggle) {
                        Icon(if (isPlaying.value) Icons.Filled.Pause else Icons.Filled.PlayArrow, contentDescription = null, tint = tint)
                    }
                }
                // Shows the selected length; for example, a start of 12000 and an end of 75500
                // give 63500 ms, shown as 1:03.
                val length: @Composable () -> Unit = { Text(formatMs(endValue.value - startValue.value), color = tint) }
                // Without a prepared player, the leading slot is noPreviewButton, which renders
                // nothing, so no play button appears.
                val leading = if (mediaPlayer.value != null) (playButton as Any) else noPreviewButton
                @Suppress("UNCHECKED_CAST")
                val selector = TrimRangeSelectorLambda(startValue.value, endValue.value, 0f, maxRange,
                    leading as Function2<Composer, Int, Unit>, (length as Any) as Function2<Composer, Int, Unit>, tint.value.toLong(), 0)
                ((selector as Any) as @Composable () -> Unit)()
            }
        },
        confirmButton = {
            if (isTrimming.value) {
                // While a trim runs, the spinner replaces the button, so it cannot be pressed a
                // second time.
                CircularProgressIndicator()
            } else {
                TextButton(onClick = StartTrimAction(scope, isTrimming, context, onTrim, onDismiss, track, range)) {
                    Text(stringResource(R.string.trimmer_trim))
                }
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.trimmer_cancel)) } }
    )
}

/** The row under the slider: the preview button, the chosen range and its length. */
@Composable
@JvmName("TrimRangeSelector")
fun TrimRangeSelector(
    rangeStart: Float,
    rangeEnd: Float,
    minRange: Float,
    maxRange: Float,
    leading: @Composable () -> Unit,
    trailing: @Composable () -> Unit,
    tint: Color
) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        leading()
        Text(
            stringResource(R.string.trimmer_range, formatMs(rangeStart.coerceIn(minRange, maxRange)), formatMs(rangeEnd.coerceIn(minRange, maxRange))),
            color = tint,
            textAlign = TextAlign.Center,
            modifier = Modifier.weight(1f)
        )
        trailing()
    }
}

/**
 * The range slider: a drag near the pin (above the line) moves the preview position, else the
 * nearer end of the range.
 */
@Composable
internal fun TrimSlider(
    maxRange: Float,
    startValue: MutableState<Float>,
    endValue: MutableState<Float>,
    position: State<Float>,
    fillColor: Color,
    onRangeChange: (Float, Float) -> Unit,
    onCurrentChange: (Float, Boolean) -> Unit
) {
    // Holds which handle the current drag moves: "current", "start", "end", or null between drags.
    val dragTarget = remember { mutableStateOf<String?>(null) }
    val valueRef = remember { Ref.FloatRef() }
    Canvas(
        Modifier.fillMaxWidth().height(56.dp).testTag("trim_slider").pointerInput(maxRange) {
            detectDragGestures(
                onDragStart = { offset ->
                    val w = size.width.toFloat()
                    if (offset.y < size.height * 0.7f - 14.dp.toPx()) {
                        dragTarget.value = "current"
                        valueRef.element = position.value
                    } else if (abs(startValue.value / maxRange * w - offset.x) <= abs(endValue.value / maxRange * w - offset.x)) {
                        dragTarget.value = "start"
                        valueRef.element = startValue.value
                    } else {
                        dragTarget.value = "end"
                        valueRef.element = endValue.value
                    }
                },
                onDragEnd = DragFinishedCallback(onCurrentChange, valueRef, dragTarget, 0),
                onDragCancel = DragFinishedCallback(onCurrentChange, valueRef, dragTarget, 1),
                onDrag = RangeSliderDragHandler(this, maxRange, valueRef, onRangeChange, onCurrentChange, dragTarget, endValue, startValue)
            )
        },
        onDraw = SliderTrackCanvas(startValue.value, maxRange, endValue.value, position.value, fillColor)
    )
}

private fun formatMs(ms: Float): String {
    // Truncates to whole seconds and has no hours field: 63500 gives "1:03", and 3600000 gives
    // "60:00".
    val total = (ms / 1000).toInt()
    return "%d:%02d".format(total / 60, total % 60)
}

/**
 * The trim button's coroutine: hands the chosen range to onTrim, clears the busy mark and closes
 * the dialog.
 */
internal class TrimmerJob(
    private val context: Context,
    private val onTrim: (ClosedFloatingPointRange<Float>) -> Unit,
    private val onDismiss: () -> Unit,
    private val track: TrackEntity,
    private val range: MutableState<ClosedFloatingPointRange<Float>>,
    private val isTrimming: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used. onTrim is not a suspend function, so the range is handed
     * over before isTrimming is cleared; if onTrim throws, the last two lines are skipped and the
     * spinner stays.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        Toast.makeText(context, context.getString(R.string.trimmer_started, track.title), Toast.LENGTH_SHORT).show()
        onTrim(range.value)
        isTrimming.value = false
        onDismiss()
    }
}
