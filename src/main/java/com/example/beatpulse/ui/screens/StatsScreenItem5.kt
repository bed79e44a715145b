package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function3

internal class StatsScreenItem5(
    val sectionState: MutableState<Any>,
    val palette: PaletteColors
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        val composer = p2
        // Top-artists header at 300. Unlike items 3, 4 and 10, it gets no statsState, because its
        // content uses only palette.
        if (p3 and 0x11 != 16 || !composer.skipping) { val visible = sectionVisible(sectionState)
            AnimatedSection(visible, 300, composableLambdaInstance(
                    899165887, true, StatsScreenItem5Content(palette)
            ), composer, 432)
        } else composer.skipToGroupEnd()
    }
}
