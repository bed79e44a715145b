/*
 * Draws one row of a lazy track list. It wraps the track in a TrackEntity for TrackCard and
 * overlays a status slot at the card's right edge. The slot shows a check, a spinner or a download
 * button, chosen from the library list, the selection list and a per-row downloading flag. The
 * button runs a TrackDownloadAction given the repository, the selection list, that flag and the
 * playing state.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.beatpulse.data.MusicRepository
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.data.models.SyncTrack
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.utils.localizedString
import kotlinx.coroutines.CoroutineScope

internal class TrackItemContent(
    private val tracks: List<SyncTrack>,
    private val selectedIds: SnapshotStateList<String>,
    private val tracksState: MutableState<List<TrackEntity>>,
    private val palette: PaletteColors,
    private val accent: Color,
    private val scope: CoroutineScope,
    private val repository: MusicRepository,
    private val playingState: MutableState<String?>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val track = tracks[index]

        // A track counts as present when the library holds one with the same title and artist
        val existingTracks = tracksState.value
        // Reading tracksState.value here makes the row recompose when the library list changes.
        // The match ignores case on both fields, so "Song" by "ARTIST" matches "song" by "artist".
        val isDownloaded = existingTracks.any {
            it.title.equals(track.title, ignoreCase = true) && it.artist.equals(track.artist, ignoreCase = true)
        }

        // Starts false and survives recompositions of this row. Here it is only read and handed to
        // the download action.
        val isDownloading = remember { mutableStateOf(false) }

        val isSelected = selectedIds.contains(track.id)

        // The id is the String hash widened to Long, so it stays within Int range. The uri and
        // imageUrl are blank.
        val entity = TrackEntity(
            id = track.id.hashCode().toLong(),
            title = track.title,
            artist = track.artist,
            album = track.album,
            durationMs = track.duration,
            uri = "",
            imageUrl = ""
        )

        Box(modifier = Modifier) {
            // Both card callbacks do nothing, so only the trailing button reacts.
            TrackCard(
                track = entity,
                palette = palette,
                accentColor = accent,
                onClick = {},
                onLongClick = {}
            )

            Box(modifier = Modifier.align(Alignment.CenterEnd).padding(end = 16.dp)) {
                // A downloaded or selected track shows the check even while the downloading flag
                // is true.
                if (isDownloaded || isSelected) {
                    Icon(Icons.Filled.Check, contentDescription = localizedString("eco_done"), tint = palette.primary)
                } else if (isDownloading.value) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp), color = palette.primary)
                } else {
                    // Rebuilt only when the scope, track or repository changes.
                    val onDownload = remember(scope, track, repository) {
                        TrackDownloadAction(scope, track, selectedIds, repository, isDownloading, playingState)
                    }

                    IconButton(onClick = onDownload) {
                        TrackDownloadIcon(accent)
                    }
                }
            }
        }
    }
}
