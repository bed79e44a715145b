/*
 * Registers one lazy-list row per entry in tracks and hands every row the same bundle of playlist
 * data, playback status, colours, callback and five mutable states. The states are shared objects
 * passed to every row, so a value written from one row is seen by all rows and by anything else
 * holding the same state.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors

// Fills the playlist screen with one row per track.
class PlaylistTracksContent(
    val tracks: List<Any>,
    val playlist: PlaylistViewData,
    val viewModel: LibraryViewModel,
    val currentTrack: TrackEntity?,
    val isPlaying: Boolean,
    val palette: PaletteColors,
    val accentColor: Long,
    val content: (TrackEntity, List<TrackEntity>) -> Unit,
    val expandedState: MutableState<Any>,
    val dialogState: MutableState<Any>,
    val scrollState: MutableState<Any>,
    val selectedIdState: MutableState<Any>,
    val pendingDeleteState: MutableState<Any>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The count comes from tracks.size and the same tracks list goes to the row content, so
        // each index maps to one entry. An empty list registers no rows.
        LazyListScope.b(
            scope,
            tracks.size,
            i_2(tracks, 20),
            ComposableLambdaImpl(
                1473986135,
                PlaylistTrackItemContent(
                    tracks, playlist, viewModel, currentTrack, isPlaying, palette,
                    accentColor, content, expandedState, dialogState, scrollState,
                    selectedIdState, pendingDeleteState
                ),
                true
            ),
            4
        )
    }
}
