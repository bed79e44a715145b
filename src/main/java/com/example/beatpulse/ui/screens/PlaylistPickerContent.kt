/*
 * Shows the playlist picker body for one track. When no playlists exist, it shows a message.
 * Otherwise it shows a LazyColumn filled by a PlaylistItemsBuilder over the playlist state, view
 * model, track, preferences, text colour and selected-track state.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.example.beatpulse.data.PlaylistEntity
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity

import com.polonio.duwave.R

class PlaylistPickerContent(
    private val playlistsState: MutableState<List<PlaylistEntity>>,
    private val viewModel: LibraryViewModel,
    private val track: TrackEntity,
    private val preferences: PreferencesManager,
    private val textColor: Color,
    private val selectedTrackState: MutableState<TrackEntity?>,
) {
    @Composable
    operator fun invoke() {
        // Reading playlistsState.value here makes this composable recompose, switching branch when
        // the list turns empty or non-empty.
        if (playlistsState.value.isEmpty()) {
            Text(stringResource(R.string.no_playlists_created))
        } else {
            val content =
                remember(playlistsState, viewModel, track, preferences, textColor) {
                    PlaylistItemsBuilder(
                        playlistsState,
                        viewModel,
                        track,
                        preferences,
                        textColor,
                        selectedTrackState,
                        1,
                    )
                }
            LazyColumn(content = content)
        }
    }
}
