package com.example.beatpulse.ui.components.player

import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.StringResources_androidKt
import com.polonio.duwave.R

/**
 * Sleep timer title, colored from textColor each time the body runs.
 */
internal class PlayerScreenSleepTimerLabelLambda(
    private val textColor: State<Color>,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // 3 keeps bits 0 and 1; only the value 2 with composer.u() true takes the skip branch.
        if ((changed and 3) != 2 || !composer.u()) {
            TextKt.b(
                StringResources_androidKt.a(R.string.sleep_timer, composer),
                null,
                textColor.value.a,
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
                262138,
            )
        } else {
            composer.A()
        }
    }
}
