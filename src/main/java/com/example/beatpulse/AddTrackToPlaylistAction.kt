/*
 * Runs when a playlist is picked: it adds the track to that playlist through the view model by
 * playlist id, then shows a short toast that includes the playlist name.
 */
package com.example.beatpulse

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.example.beatpulse.data.PlaylistEntity
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.ui.screens.LibraryViewModel

internal class AddTrackToPlaylistAction(
   val viewModel: LibraryViewModel,
   val playlist: PlaylistEntity,
   val track: TrackEntity,
   val context: Context,
   val selectedTrack: MutableState<TrackEntity?>
) : Function0<Unit> { override fun invoke() {
   this.viewModel.addTrackToPlaylist(this.playlist.playlistId, this.track)
   Toast.makeText(this.context, "Añadida a ${this.playlist.name}", Toast.LENGTH_SHORT)
      .show()
   // selectedTrack is a shared MutableState, so setting it to null here is seen by everything that
   // reads it.
   this.selectedTrack.value = null
} }
