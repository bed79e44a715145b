/*
 * Builds a click callback for one folder f that launches loadPlaylistTracks in scope schope, which
 * marks f as selected and replaces the track list with tracks fetched through the stored client.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.MutableState
import com.example.beatpulse.data.models.SyncFolder
import com.example.beatpulse.data.sync.EcosystemClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun folderClickHandler(
    schope: CoroutineScope,
    f: SyncFolder,
    selectedFolderState: MutableState<SyncFolder?>,
    clientState: MutableState<EcosystemClient?>,
    tracksState: MutableState<List<EcoTrack>>
): () -> Unit {
    return {
        schope.launch {
            loadPlaylistTracks(
                f,
                selectedFolderState,
                clientState,
                tracksState
            )
        }
    }
}
