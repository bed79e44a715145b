/*
 * Draws a compact now-playing card for a track: album art, title and artist, a play/pause button,
 * and a row with elapsed time, a progress bar and total time. The card's shape, border and
 * background come from styleIndex, and the colours come from the palette, the accent colour and
 * MaterialTheme. Taps go back to the caller through onClick and onPlayPauseClick, so the caller
 * owns the playback state and passes isPlaying back in. The Player is only read: a coroutine
 * samples its position and duration into local state, and each new sample recomposes the time
 * labels and the bar.
 */
package com.example.beatpulse.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CutCornerShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors
import kotlinx.coroutines.delay

/**
 * JvmName fixes the method name the JVM sees for this composable. Callers must pass the Player
 * that is actually playing the track, or the progress row shows another stream's position.
 */
@JvmName("MiniPlayer")
@Composable
fun MiniPlayer(
    track: TrackEntity?,
    isPlaying: Boolean,
    accentColor: Color,
    paletteColors: PaletteColors,
    styleIndex: Int,
    player: Player?,
    onClick: () -> Unit,
    onPlayPauseClick: () -> Unit
) {
    // With no track the composable emits nothing, so the card and its polling effect exist only
    // while a track is set.
    if (track == null) return

    // The shape, border and background choices are each keyed on styleIndex. Any index without a
    // branch falls back to the else case, so index 3 keeps the default shape but gets its own
    // border and background.
    val shape: Shape = when (styleIndex) {
        1 -> CutCornerShape(8.dp)
        2 -> RoundedCornerShape(24.dp)
        // Style 4 shares style 2's 24 dp rounded shape. The two styles differ only in their border
        // and gradient.
        4 -> RoundedCornerShape(24.dp)
        5 -> RectangleShape
        6 -> CutCornerShape(16.dp)
        7 -> RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp)
        8 -> RectangleShape
        else -> RoundedCornerShape(16.dp)
    }

    val border = when (styleIndex) {
        1 -> BorderStroke(2.dp, paletteColors.secondary)
        2 -> BorderStroke(3.dp, Color(0xFFFFB7B2))
        3 -> BorderStroke(2.dp, Color.White.copy(alpha = 0.5f))
        4 -> BorderStroke(2.dp, Color(0xFFFF9CEE))
        5 -> BorderStroke(2.dp, Color.DarkGray)
        6 -> BorderStroke(1.dp, Color(0xFF8B0000))
        7 -> BorderStroke(1.dp, paletteColors.primary)
        8 -> BorderStroke(3.dp, accentColor)
        else -> BorderStroke(1.dp, accentColor.copy(alpha = 0.3f))
    }

    val backgroundBrush = when (styleIndex) {
        1 -> Brush.linearGradient(
            listOf(
                Color.Black.copy(alpha = 0.8f),
                paletteColors.primary.copy(alpha = 0.8f)
            )
        )
        2 -> Brush.linearGradient(
            listOf(
                paletteColors.surface.copy(alpha = 0.9f),
                paletteColors.primary.copy(alpha = 0.6f)
            )
        )
        3 -> Brush.linearGradient(
            listOf(
                paletteColors.surface.copy(alpha = 0.6f),
                Color.White.copy(alpha = 0.2f)
            )
        )
        4 -> Brush.linearGradient(
            listOf(
                paletteColors.secondary.copy(alpha = 0.8f),
                paletteColors.surface.copy(alpha = 0.8f)
            )
        )
        5 -> Brush.linearGradient(
            listOf(
                Color.Black,
                Color(0xFF111111)
            )
        )
        6 -> Brush.linearGradient(
            listOf(
                Color(0xFF1A0000),
                Color(0xFF0D0D0D)
            )
        )
        7 -> Brush.linearGradient(
            listOf(
                Color(0xFF1A1A1A),
                Color(0xFF2D2D2D)
            )
        )
        8 -> Brush.linearGradient(
            listOf(
                Color.Black,
                Color.DarkGray
            )
        )
        else -> Brush.linearGradient(
            listOf(
                MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.9f),
                MaterialTheme.colorScheme.surface.copy(alpha = 0.9f)
            )
        )
    }

    // The text colours follow MaterialTheme for every styleIndex, not the palette chosen above.
    val textColorPrimary = MaterialTheme.colorScheme.onSurface
    val textColorSecondary = textColorPrimary.copy(alpha = 0.7f)

    // Modifier order matters here. Padding comes first, so the 8 dp gap lies outside the painted
    // card. Background and border both take the shape, so they follow the same outline. Clip comes
    // before clickable, so the touch ripple stays inside the shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .background(backgroundBrush, shape)     // apply gradient
            .border(border, shape)      // apply border
            .clip(shape)
            .clickable { onClick() }
    ) {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null result draws a dark-grey 48 dp placeholder. The text column then keeps
                // the same position whether or not art is available.
                val albumArt = rememberFullAlbumArt(track)
                if (albumArt != null) {
                    Image(
                        bitmap = albumArt,
                        contentDescription = "Album Art",
                        modifier = Modifier
                            .size(48.dp)
                            .clip(RoundedCornerShape(8.dp))
                    )
                } else {
                    Box(
                        modifier = Modifier
                            .size(48.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(Color.DarkGray)
                    )
                }

                Spacer(modifier = Modifier.width(12.dp))

                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = track.title,
                        color = textColorPrimary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Text(
                        text = track.artist,
                        color = textColorSecondary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }

                // The icon only reflects the isPlaying flag passed in. The button does not touch
                // the player; it only calls onPlayPauseClick.
                IconButton(onClick = onPlayPauseClick) {
                    Icon(
                        imageVector = if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                        contentDescription = "Play/Pause",
                        modifier = Modifier.size(32.dp),
                        tint = accentColor
                    )
                }
            }

            // Duration starts at 1 rather than 0, so the division below is never by zero, even
            // before the first poll has run.
            var position by remember { mutableLongStateOf(0L) }
            var duration by remember { mutableLongStateOf(1L) }

            // Poll the player's position every 500 ms
            LaunchedEffect(isPlaying, player) {
                // This loop only ends when the effect is cancelled, either because isPlaying or
                // player changes or because the mini player leaves composition. A null player
                // reads as position 0 and duration 1.
                while (true) {
                    position = player?.currentPosition ?: 0L
                    val playerDuration = player?.duration ?: 1L
                    // A non-positive duration, as the player reports while a track's length is not
                    // yet known, is replaced by 1. In that case the bar shows full once any
                    // position is read, and the total label shows 0:00.
                    duration = if (playerDuration > 0L) playerDuration else 1L
                    delay(500L)
                }
            }

            // The fraction is clamped to 0..1 for fillMaxWidth. For example, position 30000 and
            // duration 120000 give 0.25. Position 5000 with the fallback duration 1 gives 5000,
            // which is capped to 1.
            val progress = (position.toFloat() / duration).coerceIn(0f, 1f)

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Remembered so the same lambda is reused across recompositions. Milliseconds are
                // truncated to whole seconds and minutes are not rolled into hours. For example,
                // 125000 ms gives "2:05", and 3725000 ms gives "62:05".
                val formatTime = remember<(Long) -> String> {
                    { millis ->
                        val totalSeconds = millis / 1000
                        "%d:%02d".format(totalSeconds / 60, totalSeconds % 60)
                    }
                }

                Text(
                    text = formatTime(position),
                    color = textColorSecondary,
                    style = MaterialTheme.typography.labelSmall
                )

                Spacer(modifier = Modifier.width(8.dp))

                // The outer box is the track: it fills the width left between the two labels and
                // is drawn as a faint dark 4 dp strip.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(4.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(Color.Black.copy(alpha = 0.3f))
                ) {
                    // The fill covers the progress fraction of the track's width. Its gradient
                    // runs from the palette primary to the accent colour, and the parent's clip
                    // rounds the fill's ends as well.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(progress)
                            .fillMaxHeight()
                            .background(Brush.linearGradient(listOf(paletteColors.primary, accentColor)))
                    )
                }

                Spacer(modifier = Modifier.width(8.dp))

                Text(
                    text = formatTime(duration),
                    color = textColorSecondary,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}
