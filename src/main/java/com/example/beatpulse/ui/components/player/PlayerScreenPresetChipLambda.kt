/*
 * Emits the FilterChip for one lazy list item. options[index] supplies a code and a label: the
 * code is compared with selectedOption and passed to onSelect, and the label is shown through
 * PlayerScreenPresetChipLabelLambda. The click handler is remembered and rebuilt when onSelect or
 * the code changes.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.graphics.Color

@Suppress("UNCHECKED_CAST")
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
        val dirty = if ((changed and 0x30) == 0) changed or (if (composer.changed(index)) 32 else 16) else changed
        // 0x91 keeps bits 0, 4 and 7; skipping needs exactly 144, which is bits 4 and 7, so dirty
        // 16 runs the body.
        if ((dirty and 0x91) != 144 || !composer.skipping) {
            // An index outside options throws IndexOutOfBoundsException.
            val pair = options[index]
            val presetCode = pair.first
            val presetLabel = pair.second
            val isSelected = selectedOption == presetCode

            composer.startReplaceGroup(692359215)
            // or does not short-circuit, so both changed calls always run and the slot order stays
            // fixed.
            val shouldRecreate = (composer.changed(onSelect)) or (composer.changed(presetCode))

            var remembered = composer.rememberedValue()
            if (shouldRecreate || remembered === Composer.Empty) {
                remembered = { onSelect(presetCode) }
                composer.updateRememberedValue(remembered)
            }
            val lambda = remembered as () -> Unit

            composer.endReplaceGroup()
            val label = PlayerScreenPresetChipLabelLambda(presetLabel)
            val chip: @Composable () -> Unit = {
                FilterChip(
                    isSelected,
                    lambda,
                    rememberComposableLambda(-561818148, true, label) as @Composable () -> Unit,
                    colors = FilterChipDefaults.filterChipColors(
                        selectedContainerColor = accentColor.value,
                        selectedLabelColor = Color.White,
                    ),
                )
            }
            (chip as (Composer, Int) -> Unit).invoke(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
