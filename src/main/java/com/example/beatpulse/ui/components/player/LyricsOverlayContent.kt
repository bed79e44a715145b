/*
 * Renders synced lyrics as a full-screen list that keeps the current line near the centre. The
 * current line is the last one whose timeMs is at or before positionMs, recomputed on each
 * recomposition. When it changes, an effect scrolls by the measured distance to the centre, or
 * jumps to the line if it is not laid out. Each line is styled by whether it is current, and
 * tapping one seeks the player to it. lyricsState and positionMs are only read here, never
 * written.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.Player
import com.example.beatpulse.utils.LyricLine

/**
 * AnimatedVisibility content of the full-screen lyrics overlay.
 */
class LyricsOverlayContent(
    private val colorState: State<Color>,
    private val player: Player,
    private val lyricsState: MutableState<List<LyricLine>>,
    private val positionMs: MutableLongState,
) {
    /**
     * positionMs and lyricsState are read during composition, so every position update recomposes
     * this content and recomputes currentIndex.
     */
    @Composable
    fun LyricsOverlayVisibilityContent(scope: AnimatedVisibilityScope) {
        // Semi-transparent scrim over the whole screen, holding the scrolling lyric lines.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.85f))
        ) {
            // The list state is shared by the scroll effect and the LazyColumn, and it lives as
            // long as this content stays composed. For currentIndex, lines at 0, 5000 and 9000 ms
            // with the position at 6200 give 1. With the first line at 1000 and the position at
            // 500, indexOfLast gives -1, which becomes 0.
            val overlayListState = rememberLazyListState()
            // Last line that has already started at the current position, or the first line.
            val currentIndex = lyricsState.value.indexOfLast { it.timeMs <= positionMs.longValue }.coerceAtLeast(0)

            // Keyed on currentIndex, so the effect restarts only when the current line changes. A
            // restart cancels any scroll still running. Position updates within the same line do
            // not restart it.
            LaunchedEffect(currentIndex) {
                // Read once at launch. The later scroll calls do not refresh this snapshot.
                val info = overlayListState.layoutInfo
                // This is null when the current line is not among the visible items.
                val itemInfo = info.visibleItemsInfo.find { it.index == currentIndex }
                // For example, a viewport from 0 to 2000 px gives a center of 1000.
                val viewportCenter = (info.viewportStartOffset + info.viewportEndOffset) / 2

                // With no lyrics, indexOfLast gives -1 and currentIndex is coerced to 0. This
                // check keeps any scroll from running.
                if (lyricsState.value.isNotEmpty()) {
                    // A visible line is centred with an animated scroll. A line that is not laid
                    // out is jumped to without animation, which puts it at the top of the viewport
                    // rather than the centre.
                    if (itemInfo != null) {
                        // For example, an item at offset 1200 with size 100 gives 1250 - 1000 =
                        // 250, so the list scrolls down 250 px. A negative distance scrolls up.
                        val distToCenter = itemInfo.offset + itemInfo.size / 2 - viewportCenter
                        // animateScrollBy suspends until the scroll ends or the next index change
                        // cancels it. The list stops at its ends, so the first and last lines may
                        // not reach the centre.
                        overlayListState.animateScrollBy(distToCenter.toFloat())
                    } else {
                        // Line not laid out yet: jump to it. The offset is 0 unless the viewport
                        // center is negative.
                        overlayListState.scrollToItem(currentIndex, (-viewportCenter).coerceAtLeast(0))
                    }
                }
            }

            // The 100 dp vertical padding keeps the first and last lines clear of the screen
            // edges.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 24.dp),
                state = overlayListState,
                contentPadding = androidx.compose.foundation.layout.PaddingValues(vertical = 100.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // No key is given, so items are identified by index, and a new lyrics list reuses
                // each index's colour animation state.
                itemsIndexed(lyricsState.value) { index, track ->
                    val isCurrent = index == currentIndex
                    // Only the current line takes the accent color. The others are dimmed to 35%
                    // white.
                    val targetColor = if (isCurrent) colorState.value else Color.White.copy(alpha = 0.35f)

                    // Each line gets its own label and a 100 ms color transition when it gains or
                    // loses the current state.
                    val animatedColor by animateColorAsState(
                        targetValue = targetColor,
                        animationSpec = tween(durationMillis = 100, easing = LinearOutSlowInEasing),
                        label = "lyric-color-$index"
                    )

                    // Font size and weight switch at once between 20 and 28 sp; only the colour is
                    // animated. Because clickable comes after padding, the 12 dp above and below
                    // each line is outside its tap area.
                    Text(
                        text = track.text,
                        color = animatedColor,
                        fontSize = if (isCurrent) 28.sp else 20.sp,
                        fontWeight = if (isCurrent) FontWeight.Bold else FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 12.dp)
                            .clickable {
                                // Tapping a line seeks playback to that line's start time.
                                player.seekTo(track.timeMs)
                            }
                    )
                }
            }
        }
    }
}
