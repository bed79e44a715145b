package com.example.beatpulse.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/** Pixel-art icons. Placeholder art: the tune icon is three solid bars of blocks. */
object PixelIcons {
    val TuneIcon: ImageVector by lazy {
        ImageVector.Builder("Pixel.Tune", 24.dp, 24.dp, 24f, 24f).apply {
            path(fill = SolidColor(Color.Black)) {
                for (x in listOf(4f, 10f, 16f)) { moveTo(x, 4f); lineTo(x + 4f, 4f); lineTo(x + 4f, 20f); lineTo(x, 20f); close() }
            }
        }.build()
    }
}
