/*
 * Returns the content for an AnimatedVisibility block: a floating action button in the palette's
 * accent color with a white up-arrow icon. scrollToItem is a suspend call, so the click handler
 * can't run it directly; each click instead launches a coroutine in the passed scope that runs
 * scrollListToTop.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.example.beatpulse.theme.PaletteColors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun ScrollToTopFab(
    scope: CoroutineScope,
    listState: LazyListState,
    palette: PaletteColors
): @Composable AnimatedVisibilityScope.() -> Unit = {
    FloatingActionButton(
        onClick = { scope.launch { scrollListToTop(listState) } },
        containerColor = palette.accent,
        contentColor = Color.White,
        content = { Icon(Icons.Filled.KeyboardArrowUp, contentDescription = null) }
    )
}
