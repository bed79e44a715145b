package com.example.beatpulse.ui.screens

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.example.beatpulse.theme.PaletteColors
import com.polonio.duwave.R
import kotlinx.coroutines.CoroutineScope

/**
 * PagerTabsContent — Renders 4 main tabs (Playlists, Artists, Albums, Folders).
 *
 * Highlighting and scrolling are synchronized with the HorizontalPager.
 *
 * @param pagerState Pager state to track the active tab.
 * @param coroutineScope Scope for launching async alignment scrolls.
 * @param palette Palette colors for typography.
 * @param accentColor Text color, shown at 60% alpha on unselected tabs.
 */
internal class PagerTabsContent(
    private val pagerState: PagerState,
    private val coroutineScope: CoroutineScope,
    private val palette: PaletteColors,
    private val accentColor: Color
) {
    @Composable
    operator fun invoke() {
        // List order sets each tab's index. It must match the page % 4 mapping used for selection
        // here and for content in PagerPageContent.
        listOf(
            stringResource(R.string.tab_playlists),
            stringResource(id = R.string.tab_artists),
            stringResource(id = R.string.tab_albums),
            stringResource(id = R.string.tab_folders)
        ).forEachIndexed { tabIdx, tabLabel ->
            Tab(
                selected = pagerState.currentPage % 4 == tabIdx,
                onClick = remember(coroutineScope, pagerState, tabIdx) {
                    // Remembered per tab, so recomposition reuses the same click handler until the
                    // scope, pager state or index changes.
                    PagerScrollAction(tabIdx, pagerState, coroutineScope) as () -> Unit
                },
                text = {
                    Text(
                        tabLabel,
                        color = if (pagerState.currentPage % 4 == tabIdx) 
                            palette.primary
                        else 
                            accentColor.copy(alpha = 0.6f),
                        fontWeight = if (pagerState.currentPage % 4 == tabIdx) 
                            FontWeight.Bold
                        else 
                            FontWeight.Normal
                    )
                }
            )
        }
    }
}
