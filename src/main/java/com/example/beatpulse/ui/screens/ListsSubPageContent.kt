package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.components.ComponentDispatchFunction

// Fills the lists sub-page: fixed header items, the non-empty sections, every item, then the footer.
class ListsSubPageContent(
    val recentItems: List<Any>,
    val favoriteItems: List<Any>,
    val topItems: List<Any>,
    val otherItems: List<Any>,
    val allItems: List<Any>,
    val accentColor: Long,
    val headerItems: List<Any>,
    val palette: PaletteColors,
    val onItemClick: (Any) -> Unit,
    val viewModel: LibraryViewModel,
    val onBack: () -> Unit
) : (LazyListScope) -> Unit {
    /**
     * Entries are added in a fixed order, and that order is the order they appear on screen. The
     * title and header entries are always added, even when every list is empty.
     */
    override fun invoke(scope: LazyListScope) {
        scope.c(ComposableLambdaImpl(310328997, ListsSubPageTitleItem(accentColor), true))
        scope.c(ComposableLambdaImpl(1869223246, ListsSubPageHeaderItem(headerItems, palette, accentColor, onItemClick), true))
        // Each section is added only when its list has at least one element. An empty list leaves
        // no blank section, and the four checks do not depend on each other.
        if (recentItems.isNotEmpty()) {
            scope.c(ComposableLambdaImpl(-429849686, ListsSubPageRecentSection(recentItems, palette, accentColor, onItemClick), true))
        }
        if (favoriteItems.isNotEmpty()) {
            scope.c(ComposableLambdaImpl(-772887277, ListsSubPageFavoriteSection(favoriteItems, palette, accentColor, onItemClick), true))
        }
        if (topItems.isNotEmpty()) {
            scope.c(ComposableLambdaImpl(178944562, ListsSubPageTopSection(topItems, palette, accentColor, onItemClick), true))
        }
        if (otherItems.isNotEmpty()) {
            scope.c(ComposableLambdaImpl(1130776401, ListsSubPageOtherSection(otherItems, palette, accentColor, onItemClick), true))
        }
        scope.c(ComposableLambdaImpl(-1473912211, ListsSubPageAllItemsHeader(accentColor), true))
        // One entry is added per element of allItems. If allItems is empty, the all-items header
        // above still shows, followed directly by the footer.
        scope.a(
            allItems.size,
            ListsSubPageItemKey(ComponentDispatchFunction(12), allItems),
            ListsSubPageItemContentType(allItems),
            ComposableLambdaImpl(802480018, ListsSubPageItemContent(allItems, viewModel, palette, accentColor, onItemClick), true)
        )
        scope.c(ComposableLambdaImpl(-522080372, ListsSubPageFooterItem(onBack, palette), true))
    }
}
