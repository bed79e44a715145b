/*
 * Shows the playlists a track can be added to: a no-playlists message when the list is empty,
 * otherwise a LazyColumn with one PlaylistRowItem per playlist. Every row gets the same view
 * model, track, preferences, color and selection state, and one list snapshot feeds the count, the
 * content type lookup and the rows.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.example.beatpulse.data.PlaylistEntity
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity
import com.polonio.duwave.R

class PlaylistsSection(
    val playlistsState: MutableState<List<PlaylistEntity>>,
    val viewModel: LibraryViewModel,
    val track: TrackEntity,
    val preferences: PreferencesManager,
    val textColor: Color,
    val selectedTrack: MutableState<TrackEntity?>
) {

    @Composable
    operator fun invoke() {
        val isEmpty = playlistsState.value.isEmpty()
        if (isEmpty) {
            Text(
                text = stringResource(R.string.no_playlists_created)
            )
        } else {
            LazyColumn {
                // Read once into a local so that count, content type and row lookups all see the
                // same list within this composition.
                val playlists = playlistsState.value
                items(
                    count = playlists.size,
                    contentType = PlaylistContentTypeAt(playlists)
                ) { index ->
                    PlaylistRowItem(
                        playlists,
                        viewModel,
                        track,
                        preferences,
                        textColor,
                        selectedTrack
                    ).invoke(this, index)
                }
            }
        }
    }
}
