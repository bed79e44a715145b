/*
 * Draws the trend chart as a composable body, reading the trend points from the stats state each
 * time it runs and styling the chart with the shared palette.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function2

internal class ChartContent(
    private val statsState: MutableState<StatsViewModel.StatsState>,
    private val colors: PaletteColors
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        composable(composer) { TrendChart(points = statsState.value.trendPoints, colors = colors) }
    }
}
