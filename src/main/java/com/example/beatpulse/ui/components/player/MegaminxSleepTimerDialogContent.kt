/*
 * Shows the interactive Megaminx face on a black 360 dp square with all three callbacks wired to
 * no-ops, so drags still turn the faces and spring them back but report nothing.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

@Composable
fun MegaminxSleepTimerDialogContent() {
    Box(
        modifier = Modifier
            .size(360.dp)
            .background(Color.Black, RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        // Remembered so the same lambda instances are passed on every recomposition.
        val onAddMinutes = remember { { _: Int -> } }
        val onAddHours = remember { { _: Int -> } }
        val onCenterTap = remember { {} }
        MegaminxInteractiveFace(onAddMinutes = onAddMinutes, onAddHours = onAddHours, onCenterTap = onCenterTap)
    }
}
