/*
 * Draws the 20 dp lyrics icon, taking its tint from themeColor(colorState) and dimming it while
 * lyricsShown is false. The class implements a composable lambda type, so an instance can be
 * passed wherever a composable slot is expected.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * lyricsShown is only read here, never written. Flipping it elsewhere recomposes the icon between
 * full and dimmed tint.
 */
internal class LyricsIcon(private val lyricsShown: MutableState<Boolean>, private val colorState: State<Color>) : @Composable () -> Unit {
    /**
     * themeColor is called in both branches with the same state, so the shown and hidden looks
     * differ only in alpha.
     */
    @Composable override fun invoke() {
        // copy(alpha = 0.4f) replaces the alpha rather than multiplying it. A theme colour at
        // alpha 0.8 becomes 0.4 when off, not 0.32.
        Icon(
                                        imageVector = Icons.Filled.Info,
                                        contentDescription = "Letras",
                                        modifier = Modifier.size(20.dp),
                                        tint = if (lyricsShown.value) themeColor(colorState) else themeColor(colorState).copy(alpha = 0.4f)
                                    )
    }
}
