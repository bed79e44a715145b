package com.example.beatpulse

import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.StringResources_androidKt
import com.example.beatpulse.theme.PaletteColors
import com.polonio.duwave.R

internal class AddToPlaylistLabel(val paletteColors: MutableState<PaletteColors>) : Function2<Composer, Int, Unit> { override fun invoke(composer: Composer, changed: Int) {
   // Text is emitted unless the low two bits of changed equal 2 and composer.u() returns true; in
   // that case only composer.A() runs.
   if ((changed and 3) == 2 && composer.u()) {
      composer.A()
   } else {
      // The colour is read from paletteColors.value on each run, so a new palette reaches this
      // label.
      TextKt.b(
         StringResources_androidKt.a(R.string.add_to_playlist, composer), null,
         paletteColors.value.textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
         262138
      )
   }
} }
