package com.example.beatpulse.ui.components.player

import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.graphics.Color

/**
 * Close button whose click handler is built from showDialogState and the number 26;
 * PlayerScreenCloseTextLambda draws its label with contentColorState.
 */
internal class PlayerScreenCloseButtonLambda(
    private val showDialogState: MutableState<Boolean>,
    private val contentColorState: State<Color>,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // This checks only bits 0 and 1, unlike the RowScope labels: the value 2 with composer.u()
        // true skips the body.
        if ((changed and 3) != 2 || !composer.u()) {
            composer.U(1610712059)
            var remembered = composer.h()

            // Create and remember the click handler only once
            if (remembered === Composer.Companion.a) {
                remembered = androidx.compose.foundation.text.contextmenu.internal.i_2(showDialogState, 26)
                composer.L(remembered)
            }

            val lambda = remembered as () -> Unit
            composer.K()

            ButtonKt.c(
                lambda,
                null,
                false,
                null,
                null,
                null,
                ComposableLambdaKt.b(
                    1945558633,
                    PlayerScreenCloseTextLambda(contentColorState),
                    composer,
                ),
                composer,
                805306374,
                510,
            )
        } else {
            composer.A()
        }
    }
}
