/*
 * Draws one playlist-picker row: the playlist at the given index as full-width clickable text. A
 * click adds the track to that playlist, shows a toast, then sets the selected track to null.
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.example.beatpulse.data.PlaylistEntity
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity

class PlaylistRowContent(
    private val items: List<Any?>,
    private val viewModel: LibraryViewModel,
    private val track: TrackEntity,
    private val preferences: PreferencesManager,
    private val textColor: Color,
    private val selectedTrackState: MutableState<TrackEntity?>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The cast throws if the element at this index is not a PlaylistEntity, and the index must
        // be within the list's bounds.
        val playlist = items[index] as PlaylistEntity
        // The handler is rebuilt when viewModel, playlist, track or preferences change;
        // selectedTrackState is captured from the first composition.
        val onClick =
            remember(viewModel, playlist, track, preferences) {
                {
                    viewModel.addTrackToPlaylist(playlist.playlistId, track)
                    preferences.showToast("Añadido a ${playlist.name}")
                    selectedTrackState.value = null
                }
            }
        Text(
            playlist.name,
            modifier =
                androidx.compose.ui.Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onClick)
                    .padding(16.dp),
            color = textColor,
        )
    }
}
