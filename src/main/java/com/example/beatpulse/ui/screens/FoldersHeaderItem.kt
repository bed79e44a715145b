/*
 * Defines a lazy-list header item with a bold "Carpetas" title and a 16 dp spacer above it.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Copies the theme's titleMedium style and changes only its weight, so the font size and the other
 * settings still come from the theme.
 */
val FoldersHeaderItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.size(16.dp))
    Text(
        text = "Carpetas",
        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp)
    )
}
