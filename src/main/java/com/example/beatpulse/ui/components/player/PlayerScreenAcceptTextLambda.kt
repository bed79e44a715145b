/*
 * Draws the accept label for the TextButton built by PlayerScreenConfirmButtonLambda, which passes
 * it to rememberComposableLambda as the button's RowScope content; the text comes from
 * R.string.accept and the color from colorState.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.polonio.duwave.R

internal class PlayerScreenAcceptTextLambda(
    private val colorState: State<Color>,
) : Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // 17 is 0x11, keeping bits 0 and 4; the body is skipped only for 16 with composer.skipping
        // true.
        if ((changed and 17) != 16 || !composer.skipping) {
            // colorState.value is read inside the composable body, so a new color recomposes the
            // label without needing a new instance.
            val label: @Composable () -> Unit = { Text(stringResource(R.string.accept), color = colorState.value) }
            ((label as Any) as Function2<Composer, Int, Unit>).invoke(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
