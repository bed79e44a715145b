/*
 * Wraps the favorites list as a lazy-list item in the same way as the header item. Visibility
 * comes from sectionState through sectionVisible, and AnimatedSection gets 900 and a
 * FavoritesListItemContent that holds statsState and the palette. The state object is passed
 * rather than its value, so the content reads the favorites current at its own composition.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function3

internal class FavoritesListItem(
    val sectionState: MutableState<Any>,
    val palette: PaletteColors,
    val statsState: MutableState<StatsViewModel.StatsState>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // Favorites list item. 900 is the largest second argument among these items, and it reads
        // the same statsState that TopAlbumsListItem uses.
        if (changed and 0x11 != 16 || !composer.skipping) { val visible = sectionVisible(sectionState)
            AnimatedSection(visible, 900, composableLambdaInstance(
                    -2135867259, true, FavoritesListItemContent(statsState, palette)
            ), composer, 432)
        } else composer.skipToGroupEnd()
    }
}
