/*
 * Builds the content lambda for an AnimatedVisibility block: a floating action button with an
 * accent-colored container and white content, whose icon is
 * ComposableSingletonsLibraryScreen.scrollToTopIcon. Each click starts a new coroutine in the
 * caller's scope that runs ScrollListToTop, built from the shared list state. Repeated clicks
 * launch separate coroutines.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.example.beatpulse.theme.PaletteColors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ScrollToTopFabContent(
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val colors: PaletteColors
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        FloatingActionButton(
            onClick = {
                coroutineScope.launch(block = ScrollListToTop(listState))
            }, containerColor = colors.accent, contentColor = Color.White, content = ComposableSingletonsLibraryScreen.scrollToTopIcon
        )
    }
}
