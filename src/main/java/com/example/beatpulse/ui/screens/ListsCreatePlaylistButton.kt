package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.example.beatpulse.theme.PaletteColors

internal class ListsCreatePlaylistButton(
    private val onClick: () -> Unit,
    private val palette: PaletteColors
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // This uses the same skip rule as the title: the masked value must be 0x10 and
        // composer.u() must be true.
        if ((changed and 0x11) != 0x10 || !composer.u()) {
            // A 16-unit spacer separates the button from the item above.
            SpacerKt.a(
                composer,
                SizeKt.h(Modifier.Companion.d, 16)
            )

            val padding = ButtonDefaults.a
            // The button fills the full width (fraction 1.0f) and takes its colors from
            // palette.primary.
            ButtonKt.a(
                onClick,
                PaddingKt.g(
                    SizeKt.f(Modifier.Companion.d, 1.0f),
                    24,
                    8
                ),
                false,
                null,
                ButtonDefaults.a(
                    palette.primary,
                    composer
                ),
                null,
                null,
                null,
                createPlaylistButtonLambda,
                composer,
                805306416,
                492
            )
        } else {
            composer.A()
        }
    }
}
