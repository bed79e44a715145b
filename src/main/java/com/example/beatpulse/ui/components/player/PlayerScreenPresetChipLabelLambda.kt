package com.example.beatpulse.ui.components.player

import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer

/**
 * Chip text: label is shown as given, with no string resource lookup.
 */
internal class PlayerScreenPresetChipLabelLambda(
    private val label: String,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) != 2 || !composer.u()) {
            // The mask is 262142 here, 4 more than in the label texts that pass a color.
            TextKt.b(
                label,
                null,
                0L,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                0,
                0,
                262142,
            )
        } else {
            composer.A()
        }
    }
}
