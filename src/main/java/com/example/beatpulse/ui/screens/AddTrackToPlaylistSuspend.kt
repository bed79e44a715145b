/*
 * Inserts the track into the library first, then adds it to the playlist with the given id, both
 * as suspending repository calls.
 */
package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity

internal class AddTrackToPlaylistSuspend(
    private val model: LibraryViewModel,
    private val track: TrackEntity,
    private val playlistId: Long
) {
    suspend operator fun invoke() {
        model.repository.insertTrack(track)
        model.repository.addTrackToPlaylist(playlistId, track)
    }
}
