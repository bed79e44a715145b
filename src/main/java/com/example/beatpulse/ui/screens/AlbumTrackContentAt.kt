package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Renders the item at the given list index.
fun <T> albumTrackContentAt(
    items: List<T>,
    itemContent: @Composable LazyItemScope.(T) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    itemContent(items[index])
}
