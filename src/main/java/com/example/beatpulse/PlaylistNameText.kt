/*
 * Wraps the ui-package PlaylistNameText for one playlist as a composable lambda object. It emits
 * that text unless the composer is skipping and the low two bits of changed equal 2, in which case
 * skipToGroupEnd runs instead.
 */
package com.example.beatpulse

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.example.beatpulse.data.PlaylistEntity

internal class PlaylistNameText(val playlist: PlaylistEntity) : Function2<Composer, Int, Unit> { override fun invoke(composer: Composer, changed: Int) {
   if ((changed and 3) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
   } else {
      // Color.White is fixed, so this text ignores the palette.
      val text: @Composable () -> Unit = { com.example.beatpulse.ui.PlaylistNameText(playlist) }
      (text as Function2<Composer, Int, Unit>).invoke(composer, 0)
   }
} }
