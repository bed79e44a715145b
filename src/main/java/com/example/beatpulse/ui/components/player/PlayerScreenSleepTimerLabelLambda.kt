/*
 * Draws the sleep timer label from R.string.sleep_timer in textColor, as a lowered composable
 * taking only Composer and changed.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.polonio.duwave.R

internal class PlayerScreenSleepTimerLabelLambda(
    private val textColor: State<Color>,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // 3 keeps bits 0 and 1; only the value 2 with composer.skipping true takes the skip branch.
        if ((changed and 3) != 2 || !composer.skipping) {
            // textColor.value is read while composing, so a new color recomposes this text without
            // needing a new instance.
            val label: @Composable () -> Unit = {
                Text(stringResource(R.string.sleep_timer), color = textColor.value)
            }
            ((label as Any) as Function2<Composer, Int, Unit>).invoke(composer, 0)
        } else {
            // The skip path keeps the Text from the previous run.
            composer.skipToGroupEnd()
        }
    }
}
