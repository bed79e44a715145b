package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.beatpulse.theme.PaletteColors

internal class ListsCreatePlaylistButton(
    private val onClick: () -> Unit,
    private val palette: PaletteColors
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // This uses the same skip rule as the title: the masked value must be 0x10 and
        // composer.skipping must be true.
        if ((changed and 0x11) != 0x10 || !composer.skipping) {
            // A 16 dp spacer separates the button from the item above. The button fills the full
            // width and takes its colors from palette.primary.
            val button: @Composable () -> Unit = {
                Spacer(Modifier.size(16.dp))
                Button(
                    onClick,
                    Modifier.fillMaxWidth(1.0f).padding(horizontal = 24.dp, vertical = 8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = palette.primary),
                    content = ComposableSingletonsAlbumsScreen.createPlaylistButtonContent
                )
            }
            (button as Function2<Composer, Int, Unit>).invoke(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
