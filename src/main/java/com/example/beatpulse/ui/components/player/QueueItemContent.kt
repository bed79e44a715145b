/*
 * Renders one row of the queue list for a given index. The current track gets a play icon and an
 * accent-colored bold title, while other tracks get a light gray list icon and a white title, with
 * the artist in small gray text below. Tapping the row reports the track together with the full
 * tracks list and then closes the menu.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.beatpulse.data.TrackEntity

class QueueItemContent(
    private val items: List<TrackEntity>,
    private val currentTrack: TrackEntity?,
    private val onTrackSelected: (TrackEntity, List<TrackEntity>) -> Unit,
    private val tracks: List<TrackEntity>,
    private val menuExpanded: MutableState<Boolean>,
    private val accentColor: State<Color>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // items is used only to look up the row by index, while tracks is what the selection
        // callback receives as the queue.
        val track = items[index]
        // Tracks are matched by id, so a different instance with the same id still counts as the
        // current track.
        val isCurrent = track.id == currentTrack?.id
        // The click lambda is remembered per track, callback and list, so the clickable modifier
        // keeps a stable handler between recompositions.
        val clickHandler = remember(track, onTrackSelected, tracks) {
            {
                onTrackSelected(track, tracks)
                // The menu is closed only after the callback, so onTrackSelected runs while
                // menuExpanded is still true.
                menuExpanded.value = false
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = clickHandler)
                .padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = if (isCurrent) Icons.Default.PlayArrow else Icons.Default.List,
                contentDescription = null,
                tint = if (isCurrent) accentColor.value else Color.LightGray
            )
            Spacer(modifier = Modifier.width(16.dp))
            Column {
                Text(
                    text = track.title,
                    color = if (isCurrent) accentColor.value else Color.White,
                    fontWeight = if (isCurrent) FontWeight.Bold else FontWeight.Normal
                )
                Text(
                    text = track.artist,
                    color = Color.Gray,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
