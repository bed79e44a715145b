/*
 * Draws the bold, padded heading of the lists screen in the color given as titleColor.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.polonio.duwave.R

/**
 * titleColor is a packed color value, turned into a Compose Color through its unsigned bits.
 */
internal class ListsTitleItem(private val titleColor: Long) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Drawing is skipped only when changed masked with 0x11 is exactly 0x10 and composer.skipping
        // also returns true.
        if ((changed and 0x11) != 0x10 || !composer.skipping) {
            // Built as a composable lambda and invoked at once with this composer and 0 as its
            // changed flags, so the text joins the current group.
            val title: @Composable () -> Unit = {
                Text(
                    stringResource(R.string.general_lists),
                    Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
                    color = Color(titleColor.toULong()),
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
                )
            }
            (title as Function2<Composer, Int, Unit>).invoke(composer, 0)
        } else {
            // skipToGroupEnd keeps the previously drawn heading when nothing changed.
            composer.skipToGroupEnd()
        }
    }
}
