package com.example.beatpulse

import androidx.compose.runtime.MutableIntState
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.ui.components.player.PlayerViewModel

/**
 * @brief Handles a track selection from a library page.
 * @details Starts playback of the selected track in [PlayerViewModel] and sets the shared
 * 'pageIndex' to the player page.
 */
class TrackPlaybackHandler(
    private val playerViewModel: PlayerViewModel,
    private val pageIndex: MutableIntState,
    private val mode: Int
) : Function2<TrackEntity, List<TrackEntity>, Unit> {
    /**
     * @brief Plays the selected track and switches to the player page.
     * @details Calls 'playTrack' with the track and its queue, then sets 'pageIndex' to '2'.
     * @param track The selected track.
     * @param queue The list of tracks used as the playback queue.
     */
    override fun invoke(
        track: TrackEntity,
        queue: List<TrackEntity>
    ) {
        // Both mode values take identical steps. playTrack is called before pageIndex changes, so
        // the player page opens after the new track and queue are handed over. Page 2 must match
        // the player branch in MainScreenPage.
        when (mode) {
            0 -> {
                playerViewModel.playTrack(track, queue)
                pageIndex.intValue = 2
            }
            else -> {
                playerViewModel.playTrack(track, queue)
                pageIndex.intValue = 2
            }
        }
    }
}
