/*
 * Builds the lists sub-page as a fixed sequence of lazy items: a title, the all-songs entry, up to
 * four optional section items, a header, one row per playlist, and a create-playlist button at the
 * end. Each item wraps a small renderer object that holds only the data and callbacks it needs.
 * The accent colour arrives as a Long and is turned into a Color wherever a renderer takes one.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import com.example.beatpulse.data.PlaylistEntity
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.components.ListKeyAndFormatLambda

// Fills the lists sub-page: fixed header items, the non-empty sections, every item, then the footer.
class ListsSubPageContent(
    val recentItems: List<TrackEntity>,
    val favoriteItems: List<TrackEntity>,
    val topItems: List<TrackEntity>,
    val otherItems: List<TrackEntity>,
    val allItems: List<PlaylistEntity>,
    val accentColor: Long,
    val headerItems: List<TrackEntity>,
    val palette: PaletteColors,
    val onItemClick: (PlaylistViewData) -> Unit,
    val viewModel: LibraryViewModel,
    val onBack: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item(content = asComposable(composableLambdaInstance(310328997, true, ListsTitleItem(accentColor))))
        scope.item(content = asComposable(composableLambdaInstance(1869223246, true, ListsAllSongsItem(headerItems, palette, accentColor, onItemClick))))
        // Each of the four section items is added only when its list has entries, so an empty
        // section leaves no blank item in the list.
        if (recentItems.isNotEmpty()) {
            scope.item(content = asComposable(composableLambdaInstance(-429849686, true, ListsRecentItem(recentItems, palette, accentColor, onItemClick))))
        }
        if (favoriteItems.isNotEmpty()) {
            scope.item(content = asComposable(composableLambdaInstance(-772887277, true, ListsFavoritesItem(favoriteItems, palette, accentColor, onItemClick))))
        }
        if (topItems.isNotEmpty()) {
            scope.item(content = asComposable(composableLambdaInstance(178944562, true, ListsTopItem(topItems, palette, accentColor, onItemClick))))
        }
        if (otherItems.isNotEmpty()) {
            // toULong keeps the same bits, and Color takes that value as its packed colour rather
            // than converting it numerically.
            scope.item { RecentlyAddedItem(otherItems, palette, Color(accentColor.toULong()), onItemClick).invoke(this) }
        }
        scope.item { MyListsHeader(Color(accentColor.toULong())).invoke(this) }
        // The key lambda, the content-type lambda and the row body all index the same allItems
        // list, so index i is the same playlist in each. An empty list adds nothing between the
        // header and the button.
        scope.items(
            allItems.size,
            ListsItemKeyIndexed(ListKeyAndFormatLambda(12), allItems) as (Int) -> Any,
            ListsItemTypeDefault(allItems) as (Int) -> Any?
        ) { index -> ListsItemBody(allItems, viewModel, palette, Color(accentColor.toULong()), onItemClick).invoke(this, index) }
        // Emitted last, so the button always follows the final playlist row.
        scope.item(content = asComposable(composableLambdaInstance(-522080372, true, ListsCreatePlaylistButton(onBack, palette))))
    }
}
