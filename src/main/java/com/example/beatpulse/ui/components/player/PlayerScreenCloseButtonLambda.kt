package com.example.beatpulse.ui.components.player

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.graphics.Color
import com.example.beatpulse.ui.screens.asComposable

/**
 * Close button whose click handler hides showDialogState (mode 27; mode 26 would set it and reopen
 * the dialog); PlayerScreenCloseTextLambda draws its label with contentColorState.
 */
internal class PlayerScreenCloseButtonLambda(
    private val showDialogState: MutableState<Boolean>,
    private val contentColorState: State<Color>,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // This checks only bits 0 and 1, unlike the RowScope labels: the value 2 with composer.skipping
        // true skips the body.
        if ((changed and 3) != 2 || !composer.skipping) {
            composer.startReplaceGroup(1610712059)
            var remembered = composer.rememberedValue()

            // Create and remember the click handler only once
            if (remembered === Composer.Empty) {
                remembered = PlayerDialogResetAction(showDialogState, 27)
                composer.updateRememberedValue(remembered)
            }

            val lambda = remembered as () -> Unit
            composer.endReplaceGroup()

            val button: @Composable () -> Unit = {
                TextButton(lambda, content = asComposable(rememberComposableLambda(1945558633, true, PlayerScreenCloseTextLambda(contentColorState))))
            }
            ((button as Any) as Function2<Composer, Int, Unit>).invoke(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
