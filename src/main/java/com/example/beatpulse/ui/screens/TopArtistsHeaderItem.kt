/*
 * Lazy-list item for the top-artists header. When it isn't skipped it reads the section's
 * visibility from sectionState and passes AnimatedSection a lambda around
 * TopArtistsHeaderItemContent with 300 as the second argument.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function3

internal class TopArtistsHeaderItem(
    val sectionState: MutableState<Any>,
    val palette: PaletteColors
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // Top-artists header at 300. Unlike the totals, counts and top-albums items, it gets no statsState, because its
        // content uses only palette.
        if (changed and 0x11 != 16 || !composer.skipping) { val visible = sectionVisible(sectionState)
            // Only palette is captured, so the header's content depends only on the palette and a
            // string resource.
            AnimatedSection(visible, 300, composableLambdaInstance(
                    899165887, true, TopArtistsHeaderItemContent(palette)
            ), composer, 432)
        } else composer.skipToGroupEnd()
    }
}
