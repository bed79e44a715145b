/*
 * Draws the search icon in the content color at 50% alpha; the null contentDescription leaves it
 * unannounced by accessibility services.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun CreatePlaylistSearchIcon(contentColor: Color) {
    Icon(Icons.Default.Search, contentDescription = null, tint = contentColor.copy(alpha = 0.5f))
}
