/*
 * Lazy-list item for the top-albums list. When it isn't skipped it reads the section's visibility
 * from sectionState and passes AnimatedSection a lambda around TopAlbumsListItemContent, built
 * with the shared statsState and palette, with 750 as the second argument.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function3

internal class TopAlbumsListItem(
    val sectionState: MutableState<Any>,
    val palette: PaletteColors,
    val statsState: MutableState<StatsViewModel.StatsState>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // The 750 here sits between TopArtistsHeaderItem's 300 and FavoritesHeaderItem's 850. Keep these values rising with
        // the item's place in the list.
        if (changed and 0x11 != 16 || !composer.skipping) { val visible = sectionVisible(sectionState)
            // Each pass that isn't skipped builds a new content object; statsState is passed
            // whole, so the content reads topEntries itself.
            AnimatedSection(visible, 750, composableLambdaInstance(
                    -1384318106, true, TopAlbumsListItemContent(statsState, palette)
            ), composer, 432)
        } else composer.skipToGroupEnd()
    }
}
