/*
 * Click action that adds one track to one playlist, shows a toast naming that playlist, and then
 * clears the selected track.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.MutableState
import com.example.beatpulse.data.PlaylistEntity
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity

class AddTrackToPlaylistAction(
    val viewModel: LibraryViewModel,
    val playlist: PlaylistEntity,
    val track: TrackEntity,
    val preferences: PreferencesManager,
    val selectedTrack: MutableState<TrackEntity?>
) : Function0<Unit> {

    override fun invoke() {
        // The playlist is addressed by its id, while the whole track entity is passed on.
        viewModel.addTrackToPlaylist(playlist.playlistId, track)
        preferences.showToast("Añadido a " + playlist.name)
        // Runs last, so the selection is cleared only after the add and the toast have been
        // issued.
        selectedTrack.value = null
    }
}
