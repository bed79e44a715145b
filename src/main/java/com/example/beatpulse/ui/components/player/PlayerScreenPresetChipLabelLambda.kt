/*
 * Draws one preset chip's label; PlayerScreenPresetChipLambda creates one per chip from the second
 * value of its option pair.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

@Suppress("UNCHECKED_CAST")
internal class PlayerScreenPresetChipLabelLambda(
    private val label: String,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // label is a constructor field, so only the composer's skip test decides whether the text
        // is emitted again.
        if ((changed and 3) != 2 || !composer.skipping) {
            // Only the label is passed; every other Text parameter keeps its default.
            val text: @Composable () -> Unit = { Text(label) }
            (text as (Composer, Int) -> Unit).invoke(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
