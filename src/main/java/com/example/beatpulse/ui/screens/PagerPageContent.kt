/*
 * Draws one pager page by passing the current values of the shared library state holders to either
 * the library sections view or a categorized track list. The page number is reduced modulo 4, so a
 * pager with more than four pages repeats the same four layouts in order. Every page gets a
 * callback that writes into the one shared filter query state. Reading each holder's value during
 * composition makes the page recompose when any of them changes.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors

/**
 * PagerPageContent — Renders the dynamic content based on pager page index.
 *
 * The page index modulo 4 selects the section overview (0) or one of three categorized lists (1–3).
 *
 * @param palette Theme color card representation.
 * @param accentColor Accent tint token.
 * @param filterQuery State updated by the item callbacks of every page.
 * @param showFilterBar Mutable state tracking query UI open status.
 * @param unifiedViewModel ViewModel giving track groupings and action delegations.
 */
internal class PagerPageContent(
    private val palette: PaletteColors,
    private val accentColor: Color,
    private val filterQuery: MutableState<String>,
    private val showFilterBar: MutableState<Boolean>,
    private val unifiedViewModel: LibraryViewModel,
    private val allTracks: MutableState<List<TrackEntity>>,
    private val allAlbums: MutableState<List<com.example.beatpulse.data.library.MediaAlbum>>,
    private val allArtists: MutableState<List<com.example.beatpulse.data.library.MediaArtist>>,
    private val mediaStorePlaylists: MutableState<List<com.example.beatpulse.data.library.MediaPlaylist>>,
    private val folders: MutableState<List<java.io.File>>,
    private val filteredTracks: MutableState<List<TrackEntity>>,
    private val sortingRule: MutableState<Int>
) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // The branches cover every remainder of a non-negative index, so each page draws exactly
        // one layout. A negative page number would give a negative remainder and draw nothing.
        when (page % 4) {
            // Remainder 0, for example on page 4 or page 8, shows the overview built from every
            // library collection.
            0 -> {
                // The filter bar action is remembered with the state holder as its key. The same
                // callback object is therefore reused across recompositions until that holder
                // changes.
                LibrarySections(
                    filteredTracks = allTracks.value,
                    albums = allAlbums.value,
                    artists = allArtists.value,
                    playlists = mediaStorePlaylists.value,
                    folders = folders.value,
                    tracks = filteredTracks.value,
                    palette = palette,
                    accentColor = accentColor,
                    filterQuery = { filterQuery.value = it },
                    showFilterBar = remember(showFilterBar) { DialogStateResetAction(showFilterBar, 2) },
                    viewModel = unifiedViewModel
                )
            }
            // Remainders 1 to 3 map to categories 0 to 2. For example, page 6 gives remainder 2
            // and so category 1. All three lists get the same track list and the current sorting
            // rule.
            1 -> {
                CategorizedTrackList(
                    category = 0,
                    filteredTracks = allTracks.value,
                    palette = palette,
                    accentColor = accentColor,
                    sortMode = sortingRule.value,
                    filterQuery = { filterQuery.value = it }
                )
            }
            2 -> {
                CategorizedTrackList(
                    category = 1,
                    filteredTracks = allTracks.value,
                    palette = palette,
                    accentColor = accentColor,
                    sortMode = sortingRule.value,
                    filterQuery = { filterQuery.value = it }
                )
            }
            3 -> {
                CategorizedTrackList(
                    category = 2,
                    filteredTracks = allTracks.value,
                    palette = palette,
                    accentColor = accentColor,
                    sortMode = sortingRule.value,
                    filterQuery = { filterQuery.value = it }
                )
            }
        }
    }
}
