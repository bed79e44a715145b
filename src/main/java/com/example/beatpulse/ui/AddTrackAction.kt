/*
 * Used as a no-argument callback: adds the track to the playlist via the library view model, shows
 * a short toast naming the playlist, then sets the picker state to null.
 */
package com.example.beatpulse.ui

import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.example.beatpulse.BeatPulseApp
import com.example.beatpulse.data.PlaylistEntity
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.ui.screens.LibraryViewModel

internal class AddTrackAction(
    private val libraryViewModel: LibraryViewModel,
    private val playlist: PlaylistEntity,
    private val track: TrackEntity,
    private val trackPickerState: MutableState<TrackEntity?>
) : () -> Unit {
    override fun invoke() {
        libraryViewModel.addTrackToPlaylist(playlist.playlistId, track)
        val message = "Añadida a ${playlist.name}"
        val context = BeatPulseApp.appContext
        // Posting to the main looper lets the toast show even when this is invoked off the main
        // thread.
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
        trackPickerState.value = null
    }
}
