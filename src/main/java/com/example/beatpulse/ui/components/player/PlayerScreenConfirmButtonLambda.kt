/*
 * Emits a TextButton labelled by PlayerScreenAcceptTextLambda, whose click handler is a
 * PlayerDialogResetAction built from confirmState and 27. The handler lives in a replace group's
 * remembered slot. The label goes through rememberComposableLambda with a fixed key, which keeps
 * one lambda object across recompositions and gives it the current block.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.graphics.Color
import com.example.beatpulse.ui.screens.asComposable

internal class PlayerScreenConfirmButtonLambda(
    private val confirmState: MutableState<Boolean>,
    private val textColor: State<Color>,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when bits 0 and 1 equal 2 and composer.skipping is true.
        if ((changed and 3) != 2 || !composer.skipping) {
            composer.startReplaceGroup(1609590873)

            var remembered = composer.rememberedValue()

            // Create and remember the click handler only once
            if (remembered === Composer.Empty) {
                // No composer.changed check guards this slot, so the action made on the first pass
                // stays for the life of the group.
                remembered = PlayerDialogResetAction(confirmState, 27)
                composer.updateRememberedValue(remembered)
            }

            val lambda = remembered as () -> Unit

            composer.endReplaceGroup()
            val button: @Composable () -> Unit = {
                TextButton(lambda, content = asComposable(rememberComposableLambda(-742275986, true, PlayerScreenAcceptTextLambda(textColor))))
            }
            ((button as Any) as Function2<Composer, Int, Unit>).invoke(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
