package com.example.beatpulse

import android.content.Context
import androidx.activity.compose.a_2
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.StringResources_androidKt
import com.example.beatpulse.data.PlaylistEntity
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.ui.screens.LibraryViewModel
import com.polonio.duwave.R

internal class PlaylistListContent(
   val playlists: MutableState<List<PlaylistEntity>>,
   val viewModel: LibraryViewModel,
   val track: TrackEntity,
   val context: Context,
   val selectedTrack: MutableState<TrackEntity?>
) : Function2<Composer, Int, Unit> { override fun invoke(composer: Composer, changed: Int) {
   if ((changed and 3) == 2 && composer.u()) {
      composer.A()
   } else {
      // An empty list shows the no_playlists_long text instead of a lazy list.
      if (playlists.value.isEmpty()) {
         composer.U(688919494)
         TextKt.b(
            StringResources_androidKt.a(R.string.no_playlists_long, composer), null,
            Color.f, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 262138
         )
         composer.K()
      } else {
         // Each branch opens its own key with composer.U and closes it with composer.K.
         composer.U(689138912)
         val modifier = SizeKt.j(Modifier.Companion.d, 0.0f, 300.0f, 1)
         composer.U(-1501786974)
         // The list content is rebuilt when playlists, viewModel, track or context reports a
         // change, or when the slot is empty. selectedTrack is passed in but never compared.
         var invalid = composer.T(playlists)
         invalid = invalid or composer.m(viewModel)
         invalid = invalid or composer.T(track)
         invalid = invalid or composer.m(context)
         var objectValue = composer.h()
         if (invalid || objectValue === Composer.Companion.a) {
            objectValue = a_2(playlists, viewModel, track, context, selectedTrack)
            composer.L(objectValue)
         }

         val content = objectValue as Function1<LazyListScope, Unit>
         composer.K()
         LazyDslKt.a(modifier, null, null, null, null, null, false, null, content, composer, 6, 510)
         composer.K()
      }
   }
} }
