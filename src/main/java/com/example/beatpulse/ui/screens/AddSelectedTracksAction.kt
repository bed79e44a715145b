/*
 * Collects the tracks whose ids are marked true in the selection map and hands them to
 * addTracksToPlaylist on a coroutine in the given scope. When nothing is selected it calls
 * onNoneSelected straight away, and an instance can be passed wherever a no-argument callback is
 * expected.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.example.beatpulse.data.TrackEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AddSelectedTracksAction(
    private val scope: CoroutineScope,
    private val onNoneSelected: () -> Unit,
    private val tracksState: MutableState<List<TrackEntity>>,
    private val selectionMap: SnapshotStateMap<Long, Boolean>,
    private val viewModel: LibraryViewModel,
    private val playlistId: Long,
) : () -> Unit {
    override fun invoke() {
        // Results keep the order of tracksState, not of the map; an id that is absent or mapped to
        // false is skipped, and a map entry for a track no longer in the list has no effect.
        val selectedTracks = tracksState.value.filter { track ->
            selectionMap[track.id] == true
        }
        // Checked before launching so that no coroutine starts for an empty selection.
        if (selectedTracks.isEmpty()) {
            onNoneSelected()
            return
        }
        scope.launch {
            addTracksToPlaylist(selectedTracks, onNoneSelected, viewModel, playlistId)
        }
    }
}
