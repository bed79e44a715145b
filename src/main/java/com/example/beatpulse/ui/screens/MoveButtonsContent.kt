/*
 * Builds the item content for a reorderable list, where each row shows an up and a down button
 * that report the row's index.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * Each row captures its own index, so both buttons report that row's position to the move
 * callbacks.
 */
fun moveButtonsContent(
    onMoveUp: (Int) -> Unit,
    onMoveDown: (Int) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    Row {
        // The index is passed on unchecked, so the callbacks must handle the first and last rows.
        IconButton(onClick = { onMoveUp(index) }, content = KeyboardArrowUpIcon)
        IconButton(onClick = { onMoveDown(index) }, content = KeyboardArrowDownIcon)
    }
}
