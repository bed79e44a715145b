/*
 * Renders one row of the playlist picker for an index by looking up the playlist, building an
 * AddTrackToPlaylistAction for it and showing its name as full-width clickable text. The action is
 * remembered per view model, playlist, track and preferences, so recompositions reuse it until one
 * of those changes.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.beatpulse.data.PlaylistEntity
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity

class PlaylistRowItem(
    val items: List<PlaylistEntity>,
    val viewModel: LibraryViewModel,
    val track: TrackEntity,
    val preferences: PreferencesManager,
    val textColor: Color,
    val selectedTrack: MutableState<TrackEntity?>
) {

    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // index must be within items, because List.get throws IndexOutOfBoundsException otherwise.
        val playlist = items.get(index)
        val name = playlist.name
        // selectedTrack is not a key: the same MutableState object is captured, and writes go to
        // it.
        val onClick = remember(viewModel, playlist, track, preferences) {
            AddTrackToPlaylistAction(
                viewModel,
                playlist,
                track,
                preferences,
                selectedTrack
            )
        }
        // clickable comes before padding, so the 16 dp padding lies inside the touch area.
        val textModifier =
            Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(16.dp)
        Text(
            text = name,
            modifier = textModifier,
            color = textColor
        )
    }
}
