package com.example.beatpulse

import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import com.example.beatpulse.data.PlaylistEntity

internal class PlaylistNameText(val playlist: PlaylistEntity) : Function2<Composer, Int, Unit> { override fun invoke(composer: Composer, changed: Int) {
   if ((changed and 3) == 2 && composer.u()) {
      composer.A()
   } else {
      // Color.f is fixed, so this text ignores the palette.
      TextKt.b(
         playlist.name, null, Color.f, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 384, 0,
         262138
      )
   }
} }
