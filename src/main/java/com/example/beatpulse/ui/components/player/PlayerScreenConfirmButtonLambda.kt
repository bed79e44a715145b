package com.example.beatpulse.ui.components.player

import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.graphics.Color

/**
 * Confirm button whose click handler is built from confirmState and the number 27;
 * PlayerScreenAcceptTextLambda draws its label with textColor.
 */
internal class PlayerScreenConfirmButtonLambda(
    private val confirmState: MutableState<Boolean>,
    private val textColor: State<Color>,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when bits 0 and 1 equal 2 and composer.u() returns true.
        if ((changed and 3) != 2 || !composer.u()) {
            composer.U(1609590873)

            var remembered = composer.h()

            // Create and remember the click handler only once
            if (remembered === Composer.Companion.a) {
                remembered = androidx.compose.foundation.text.contextmenu.internal.i_2(confirmState, 27)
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
                    -742275986,
                    PlayerScreenAcceptTextLambda(textColor),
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
