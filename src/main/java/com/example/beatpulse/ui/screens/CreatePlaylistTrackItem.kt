/*
 * Renders one row of the track picker: a checkbox, then title and artist stacked in a column that
 * takes the remaining width. The track is found by index in queryState's current list, while its
 * selection lives in selectedTracks keyed by track id, so a changed list does not reset which
 * tracks are marked.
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
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors

@OptIn(androidx.media3.common.util.UnstableApi::class)
@Composable
internal fun LazyItemScope.CreatePlaylistTrackItem(
    index: Int,
    selectedTracks: SnapshotStateMap<Long, Boolean>,
    queryState: MutableState<List<TrackEntity>>,
    colors: PaletteColors,
    textColor: Color
) {
    // index must lie within the current size of queryState.value, or this lookup throws.
    val track = queryState.value[index]
    // A missing key counts as unselected; only an explicit true marks the row as checked.
    val isSelected = selectedTracks[track.id] == true
    
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { selectedTracks[track.id] = !isSelected }
            .padding(horizontal = 24.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = isSelected,
            onCheckedChange = { selectedTracks[track.id] = it },
            enabled = false,
            colors = CheckboxDefaults.colors(checkedColor = colors.accent)
        )
        Spacer(modifier = Modifier.width(16.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(track.title, color = textColor, style = MaterialTheme.typography.bodyLarge)
            Text(track.artist, color = textColor.copy(alpha = 0.7f), style = MaterialTheme.typography.bodyMedium)
        }
    }
}
