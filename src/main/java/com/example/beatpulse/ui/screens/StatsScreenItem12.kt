package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function3

internal class StatsScreenItem12(
    val sectionState: MutableState<Any>,
    val palette: PaletteColors,
    val statsState: MutableState<StatsViewModel.StatsState>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        val composer = p2
        // Favorites list item. 900 is the largest second argument among these items, and it reads
        // the same statsState that item 10 uses.
        if (p3 and 0x11 != 16 || !composer.skipping) { val visible = sectionVisible(sectionState)
            AnimatedSection(visible, 900, composableLambdaInstance(
                    -2135867259, true, StatsScreenItem12Content(statsState, palette)
            ), composer, 432)
        } else composer.skipToGroupEnd()
    }
}
