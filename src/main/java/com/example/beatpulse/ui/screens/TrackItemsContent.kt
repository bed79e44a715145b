/*
 * Builds each indexed track row of the lazy list, wrapping the track at that index in an animated
 * stats item whose delay grows with its position so the rows enter one after another.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function4

internal class TrackItemsContent(
    private val items: List<TrackEntity>,
    private val chartVisible: MutableState<Boolean>,
    private val colors: PaletteColors,
    private val statsState: MutableState<StatsViewModel.StatsState>
) : Function4<LazyItemScope?, Int, Composer?, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope?, index: Int, composer: Composer?, changed: Int) {
        // The delay is 450 + index * 50, so index 0 waits 450 and index 3 waits 600. items[index]
        // throws for an index outside the list, so the item count given to the list must not
        // exceed items.size.
        composable(composer) { AnimatedStatsItem(
            visible = chartVisible.value,
            delayMillis = 450 + index * 50,
            content = TopTrackItemContent(items[index], index, colors, statsState)
        ) }
    }
}
