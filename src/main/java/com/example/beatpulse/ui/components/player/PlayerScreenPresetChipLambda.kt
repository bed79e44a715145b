package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ChipKt
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.graphics.Color

/**
 * Filter chip for options[index]: first is the code compared with selectedOption, second is the
 * visible label.
 */
internal class PlayerScreenPresetChipLambda(
    private val options: List<Pair<String, String>>,
    private val selectedOption: String,
    private val onSelect: (String) -> Unit,
    private val accentColor: State<Color>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Fold the index change state into the change flags
        val dirty = if ((changed and 0x30) == 0) changed or (if (composer.j(index)) 32 else 16) else changed
        // Skips only when the 0x91 bits equal 144: bits 4 and 7 set, bit 0 clear.
        if ((dirty and 0x91) != 144 || !composer.u()) {
            // Throws IndexOutOfBoundsException when index is outside options.
            val pair = options[index]
            val presetCode = pair.first
            val presetLabel = pair.second
            // Duplicate codes in options would mark several chips selected.
            val isSelected = selectedOption == presetCode

            composer.U(692359215)
            // A change in either value forces a new click handler built from both.
            val shouldRecreate = (composer.T(onSelect)) or (composer.T(presetCode))

            var remembered = composer.h()
            if (shouldRecreate || remembered === Composer.Companion.a) {
                remembered = androidx.compose.foundation.text.input.internal.u(onSelect, presetCode, 5)
                composer.L(remembered)
            }
            val lambda = remembered as () -> Unit

            composer.K()
            val label = ComposableLambdaKt.b(
                -561818148,
                PlayerScreenPresetChipLabelLambda(presetLabel),
                composer,
            )
            ChipKt.b(
                isSelected,
                lambda,
                label,
                null,
                false,
                null,
                FilterChipDefaults.a(
                    accentColor.value.a,
                    Color.f,
                    composer,
                ),
                null,
                null,
                composer,
                384,
            )
        } else {
            composer.A()
        }
    }
}
