/*
 * Draws one ranked track row, turning the zero-based list index into a one-based position and
 * passing the first top track's play count as the scale maximum.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function2

internal class TopTrackItemContent(
    private val track: TrackEntity,
    private val index: Int,
    private val colors: PaletteColors,
    private val statsState: MutableState<StatsViewModel.StatsState>
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // The maximum is read from the current state on each run: for example, index 0 shows
        // position 1. If topTracks is empty, or playCount comes back null, 1 is used instead.
        composable(composer) { TopTrackRow(
            track = track,
            position = index + 1,
            maxPlayCount = statsState.value.topTracks.firstOrNull()?.playCount ?: 1,
            colors = colors
        ) }
    }
}
