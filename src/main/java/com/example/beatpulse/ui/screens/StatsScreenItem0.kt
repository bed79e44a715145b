package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function3

internal class StatsScreenItem0(
    val sectionState: MutableState<Any>,
    val viewModel: StatsViewModel,
    val palette: PaletteColors
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        val composer = p2
        // The 0x11 mask keeps bits 0 and 4 of p3. Only a result of exactly 16 with u() true leaves
        // the section out and calls A() instead.
        if (p3 and 0x11 != 16 || !composer.skipping) { val visible = sectionVisible(sectionState)
            AnimatedSection(visible, 0, composableLambdaInstance(
                    -432887599, true, StatsScreenItem0Content(viewModel, palette)
            ), composer, 432)
        } else composer.skipToGroupEnd()
    }
}
