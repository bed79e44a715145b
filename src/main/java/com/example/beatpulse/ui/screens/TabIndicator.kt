/*
 * Provides two tab indicator variants: one follows a mutable tab index and a color State, and the
 * other follows a pager's current page and the palette accent.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.example.beatpulse.theme.PaletteColors

@Composable
internal fun TabIndicator(
    tabPositions: List<TabPosition>,
    tab: MutableIntState,
    color: State<Color>
) {
    // Skips drawing when the index is outside the known tab positions, which avoids an
    // out-of-bounds read.
    if (tab.intValue < tabPositions.size) {
        with(TabRowDefaults) {
            SecondaryIndicator(
                Modifier.tabIndicatorOffset(tabPositions[tab.intValue]),
                height = 3.dp, color = color.value
            )
        }
    }
}

@Composable
fun TabIndicator(tabPositions: List<TabPosition>, pagerState: PagerState, paletteColors: PaletteColors) {
    TabRowDefaults.SecondaryIndicator(
        Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage % 4]),
        height = 3.dp,
        color = paletteColors.accent
    )
}
