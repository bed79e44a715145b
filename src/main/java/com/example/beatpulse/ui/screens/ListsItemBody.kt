/*
 * Draws one playlist row in a lazy list, with its name, queue-music icon and track count. A tap
 * reports the playlist to the click callback as view data with an empty track list.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QueueMusic
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.example.beatpulse.data.PlaylistEntity
import com.example.beatpulse.theme.PaletteColors

class ListsItemBody(private val items: List<PlaylistEntity>, private val viewModel: LibraryViewModel, private val colors: PaletteColors, private val color: Color, private val onClick: (PlaylistViewData) -> Unit) : @Composable ((LazyItemScope, Int) -> Unit) {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // index must be within the bounds of items.
        val playlist = items[index]
        // The count starts at 0 until the view model's flow emits, and is converted to Int for the
        // row.
        val trackCount by viewModel.getPlaylistTrackCountFlow(playlist.playlistId).collectAsState(initial = 0)
        // The click action is remembered per callback and playlist, so it is only rebuilt when
        // either changes.
        SourceRow(playlist.name, trackCount.toInt(), Icons.Filled.QueueMusic, colors.primary, color, remember(onClick, playlist) { PlaylistItemClick(onClick, playlist) })
    }
}
