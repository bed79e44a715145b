package com.example.beatpulse

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.example.beatpulse.theme.PaletteColors
import com.polonio.duwave.R

internal class AddToPlaylistLabel(val paletteColors: MutableState<PaletteColors>) : Function2<Composer, Int, Unit> { override fun invoke(composer: Composer, changed: Int) {
   // Text is emitted unless the low two bits of changed equal 2 and composer.skipping is true; in
   // that case only composer.skipToGroupEnd() runs.
   if ((changed and 3) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
   } else {
      // The colour is read from paletteColors.value on each run, so a new palette reaches this
      // label.
      val label: @Composable () -> Unit = {
         Text(stringResource(R.string.add_to_playlist), color = paletteColors.value.textColor)
      }
      (label as Function2<Composer, Int, Unit>).invoke(composer, 0)
   }
} }
