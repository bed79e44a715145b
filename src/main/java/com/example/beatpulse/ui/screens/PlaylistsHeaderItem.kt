/*
 * Defines a lazy-list header item with a bold "Listas de Reproducción" title.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Unlike the folder and list headers, this one has no spacer before the text, so only its 8 dp
 * vertical padding separates it from the item above.
 */
val PlaylistsHeaderItem: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "Listas de Reproducción",
        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp)
    )
}
