/*
 * Draws a search icon with a null contentDescription, so accessibility services skip it. Its tint
 * is the given color at half opacity, so opaque white becomes 50% translucent white.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private class SearchIconContent(
    private val color: Color
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            Icons.Filled.Search,
            contentDescription = null,
            tint = color.copy(alpha = 0.5f)
        )
    }
}
