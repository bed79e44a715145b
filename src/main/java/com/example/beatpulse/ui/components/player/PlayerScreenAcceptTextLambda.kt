package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.StringResources_androidKt
import com.polonio.duwave.R

/**
 * Accept button label from R.string.accept, colored with the colorState value read each time the
 * body runs.
 */
internal class PlayerScreenAcceptTextLambda(
    private val colorState: State<Color>,
) : Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // 17 is 0x11, keeping bits 0 and 4; the body is skipped only for 16 with composer.u()
        // true.
        if ((changed and 17) != 16 || !composer.u()) {
            TextKt.b(
                StringResources_androidKt.a(R.string.accept, composer),
                null,
                colorState.value.a,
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
