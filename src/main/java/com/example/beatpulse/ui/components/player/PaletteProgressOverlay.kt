/*
 * Draws a loading overlay that fills its parent: a black scrim at 0.4 alpha with a centered 64 dp
 * circular progress indicator tinted with the palette's accent color. Because it extends
 * AnimatedVisibilityScope, it can only be called from within AnimatedVisibility content.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.example.beatpulse.theme.PaletteColors

@Composable
fun AnimatedVisibilityScope.PaletteProgressOverlay(paletteColors: PaletteColors) {
    // The scrim covers the whole parent and dims the content beneath it.
    Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f), RectangleShape), contentAlignment = Alignment.Center, content = {
        CircularProgressIndicator(modifier = Modifier.size(64.dp), color = paletteColors.accent)
    })
}
