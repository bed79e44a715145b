/*
 * Draws one selectable song row for a lazy list. It looks up the track by index in the shared
 * track-list state, then reads and writes that track's checked flag in the shared selection map,
 * which is keyed by track id. It shows the title and artist, each cut to one line.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors

/**
 * Fila de una canción del diálogo: checkbox de selección + título y artista.
 */
class AddTrackRow(
    private val selection: SnapshotStateMap<Long, Boolean>,
    private val tracksState: MutableState<List<TrackEntity>>,
    private val palette: PaletteColors,
    private val textColor: Color
) {
    /**
     * Declared as a LazyItemScope extension member, so it can be called only inside a lazy list
     * item, with this instance in scope and the item's index.
     */
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // The index must fall within the current list, or this throws. Reading the state's value
        // makes the row recompose when the list is replaced.
        val track = tracksState.value[index]
        // A missing key counts as unselected. Only an explicit true marks the row as checked.
        val isSelected = selection[track.id] == true

        // Clic en toda la fila refleja al checkbox
        val onRowClick: () -> Unit = remember(track, isSelected) {
            { selection[track.id] = !isSelected }
        }
        // Keyed only on the track because it stores the value it receives. The row handler flips
        // the captured isSelected, so it must also be keyed on isSelected, or it would keep
        // writing the same stale value.
        val onChange: (Boolean) -> Unit = remember(track) {
            { checked: Boolean -> selection[track.id] = checked }
        }

        // The click handler is applied before the padding, so the padding is also part of the
        // touch target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onRowClick)
                .padding(horizontal = 24.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Disabled, so the checkbox only reflects the selection, and the row click is what
            // changes it.
            Checkbox(
                checked = isSelected,
                onCheckedChange = onChange,
                enabled = false,
                colors = CheckboxDefaults.colors(
                    checkedColor = palette.accent
                )
            )
            Spacer(modifier = Modifier.width(16.dp))

            // Weight gives the text column the width left after the checkbox and the spacer, which
            // lets the ellipsis truncate long text.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = track.title,
                    style = MaterialTheme.typography.bodyLarge,
                    color = textColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // The artist is drawn at 70% alpha of the title color.
                Text(
                    text = track.artist,
                    style = MaterialTheme.typography.bodyMedium,
                    color = textColor.copy(alpha = 0.7f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
