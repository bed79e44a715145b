/*
 * Builds the track list a screen shows from the current tab, search text and sort order, and
 * publishes it through a produce-state scope. On the default dispatcher it picks a source list by
 * tab, narrows it by query, then sorts it; each step yields a new list, leaving the source states
 * untouched.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import com.example.beatpulse.data.TrackEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TrackListProducer(
    private val tabIndex: MutableIntState,
    private val allTracks: MutableState<List<TrackEntity>>,
    private val secondaryTracks: MutableState<List<TrackEntity>>,
    private val searchQuery: MutableState<String>,
    private val sortOrder: MutableState<String>
) : suspend (ProduceStateScope<List<TrackEntity>>) -> Unit {
    override suspend operator fun invoke(
        scope: ProduceStateScope<List<TrackEntity>>
    ) {
                                withContext(Dispatchers.Default) {
                                    // Tab 1 uses the secondary list, tab 2 is always empty, and
                                    // any other index, including negative ones, falls back to all
                                    // tracks.
                                    var result: List<TrackEntity> = when (tabIndex.intValue) {
                                        1 -> secondaryTracks.value
                                        2 -> emptyList()
                                        else -> allTracks.value
                                    }
                                    // Matches title or artist ignoring case; for query "ab", a
                                    // track titled "Abbey" passes while one titled "Zed" by "Lou"
                                    // is dropped. An empty query skips filtering.
                                    if (searchQuery.value.isNotEmpty()) result = result.filter {
                                        it.title.contains(searchQuery.value, ignoreCase = true) || it.artist.contains(searchQuery.value, ignoreCase = true)
                                    }
                                    result = when (sortOrder.value) {
                                        "TITLE" -> result.sortedWith(TitleComparator())
                                        "ARTIST" -> result.sortedWith(ArtistComparator())
                                        "ALBUM" -> result.sortedWith(AlbumComparator())
                                        "DIRECTORY" -> result.sortedWith(
                                            compareBy<TrackEntity> { it.folderPath }.thenBy { it.album }.thenBy { it.title }
                                        )
                                        else -> result // unknown sort order keeps the list unsorted
                                    }
                                    scope.value = result
                                }
    }
}
