package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import com.polonio.duwave.R

internal class ListsTitleItem(private val titleColor: Long) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Drawing is skipped only when changed masked with 0x11 is exactly 0x10 and composer.u()
        // also returns true.
        if ((changed and 0x11) != 0x10 || !composer.u()) {
            // The label comes from a string resource, so it follows the device language.
            val label = StringResources_androidKt.a(R.string.general_lists, composer)
            val baseStyle = MaterialTheme.b(composer).h
            // The title style is derived from the theme style with FontWeight.j applied.
            val titleStyle = TextStyle.a(baseStyle, 0L, 0L, FontWeight.j, null, 0L, 0L, null, 16777211)

            TextKt.b(
                label,
                PaddingKt.g(
                    Modifier.Companion.d,
                    24,
                    8
                ),
                titleColor,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                titleStyle,
                composer,
                48,
                0,
                131064
            )
        } else {
            composer.A()
        }
    }
}
