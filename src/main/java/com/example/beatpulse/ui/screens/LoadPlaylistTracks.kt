/*
 * Marks f as selected, then fetches the playlist tracks for f.id and stores them.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.MutableState
import com.example.beatpulse.data.models.SyncFolder
import com.example.beatpulse.data.sync.EcosystemClient

suspend fun loadPlaylistTracks(
    f: SyncFolder,
    selectedFolderState: MutableState<SyncFolder?>,
    clientState: MutableState<EcosystemClient?>,
    tracksState: MutableState<List<EcoTrack>>
) {
    selectedFolderState.value = f
    // A stored client is required: if clientState holds null, !! throws, and by then the selection
    // has already been set.
    tracksState.value = clientState.value!!.getPlaylistTracks(f.id)
}
