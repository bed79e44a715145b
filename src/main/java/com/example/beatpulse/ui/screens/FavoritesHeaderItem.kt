/*
 * Wraps the favorites header as a lazy-list item. When it composes, it reads visibility from
 * sectionState through sectionVisible and hands it, with 850, to AnimatedSection, whose content is
 * a FavoritesHeaderItemContent built from the palette. It skips only when changed and 0x11 is 16
 * and the composer is skipping: changed 16 may skip, while 17 always composes.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function3

internal class FavoritesHeaderItem(
    val sectionState: MutableState<Any>,
    val palette: PaletteColors
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // Header for the favorites block. Its 850 lies between TopAlbumsListItem's 750 and
        // FavoritesListItem's 900, so the header's value stays below its list's.
        if (changed and 0x11 != 16 || !composer.skipping) { val visible = sectionVisible(sectionState)
            AnimatedSection(visible, 850, composableLambdaInstance(
                    -1355481572, true, FavoritesHeaderItemContent(palette)
            ), composer, 432)
        } else composer.skipToGroupEnd()
    }
}
