/*
 * Builds the body of the add-to-playlist picker from the current playlists state. An empty list
 * shows a single white message. Otherwise a LazyColumn capped at 300dp shows one PlaylistPickerRow
 * per playlist, and PlaylistRowContentType supplies the content types. The LazyColumn content
 * lambda is remembered and rebuilt only when playlists, viewModel, track or context compare as
 * changed.
 */
package com.example.beatpulse

import android.content.Context
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.example.beatpulse.data.PlaylistEntity
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.ui.screens.LibraryViewModel
import com.example.beatpulse.ui.screens.asComposable
import com.polonio.duwave.R

internal class PlaylistListContent(
   val playlists: MutableState<List<PlaylistEntity>>,
   val viewModel: LibraryViewModel,
   val track: TrackEntity,
   val context: Context,
   val selectedTrack: MutableState<TrackEntity?>
) : Function2<Composer, Int, Unit> { override fun invoke(composer: Composer, changed: Int) {
   if ((changed and 3) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
   } else {
      if (playlists.value.isEmpty()) {
         // The empty case shows only the no_playlists_long text in white.
         composer.startReplaceGroup(688919494)
         val empty: @Composable () -> Unit = { Text(stringResource(R.string.no_playlists_long), color = Color.White) }
         (empty as Function2<Composer, Int, Unit>).invoke(composer, 0)
         composer.endReplaceGroup()
      } else {
         // Each branch opens its own key with startReplaceGroup and closes it with endReplaceGroup.
         composer.startReplaceGroup(689138912)
         // Caps the list height at 300dp.
         val modifier = Modifier.heightIn(max = 300.dp)
         composer.startReplaceGroup(-1501786974)
         // playlists is the state holder, not its list, so a new list value alone leaves the
         // remembered lambda in place; the lambda reads the value when it runs.
         var invalid = composer.changed(playlists)
         // changedInstance compares by identity, while changed compares by equality, as it does
         // for track.
         invalid = invalid or composer.changedInstance(viewModel)
         invalid = invalid or composer.changed(track)
         invalid = invalid or composer.changedInstance(context)
         var objectValue = composer.rememberedValue()
         // Composer.Empty means nothing has been remembered yet, so the first composition always
         // builds the lambda.
         if (invalid || objectValue === Composer.Empty) {
            objectValue = { scope: LazyListScope ->
               // The list is read when the lambda runs, so the count, content types and item
               // content all come from the same snapshot.
               val rows = playlists.value
               val size = rows.size
               val contentType = PlaylistRowContentType(rows)
               val itemContent = PlaylistPickerRow(rows, viewModel, track, context, selectedTrack)
               scope.items(size, null, contentType, asComposable(composableLambdaInstance(802480018, true, itemContent)))
            }
            composer.updateRememberedValue(objectValue)
         }

         val content = objectValue as Function1<LazyListScope, Unit>
         // Closes the group opened for the remembered lambda.
         composer.endReplaceGroup()
         val list: @Composable () -> Unit = { LazyColumn(modifier, content = content) }
         (list as Function2<Composer, Int, Unit>).invoke(composer, 0)
         // Closes the non-empty branch group.
         composer.endReplaceGroup()
      }
   }
} }
