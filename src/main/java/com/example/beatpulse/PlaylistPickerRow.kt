/*
 * Draws one row of the add-to-playlist list. A lazy list calls it with the row index, and it reads
 * the playlist at that index and shows a transparent ListItem whose headline is PlaylistNameText.
 * Clicking the row runs an AddTrackToPlaylistAction, which is remembered in the composer slot so
 * that clickable gets the same instance until one of the compared inputs changes. The opt-in
 * covers composer.shouldExecute.
 */
@file:OptIn(InternalComposeApi::class)
package com.example.beatpulse

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemColors
import androidx.compose.material3.ListItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.example.beatpulse.data.PlaylistEntity
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.ui.screens.LibraryViewModel

class PlaylistPickerRow(
   val playlists: List<Any?>,
   val viewModel: LibraryViewModel,
   val track: TrackEntity,
   val context: Context,
   val selectedTrack: MutableState<TrackEntity?>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> { override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
   // dirty starts as changed and gains bits only for parameters whose bits in changed are still
   // zero.
   var dirty = changed
   if ((changed and 6) == 0) {
      // Adds 4 when composer.changed(scope) is true, else 2.
      dirty = dirty or (if (composer.changed(scope)) 4 else 2)
   }

   if ((changed and 48) == 0) {
      // Adds 32 when composer.changed(index) is true, else 16.
      dirty = dirty or (if (composer.changed(index)) 32 else 16)
   }

   // 147 keeps bits 0, 1, 4 and 7, and 146 is that mask without bit 0. Example: dirty 146 passes
   // false, while 148 passes true.
   if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
      // The cast throws if the element at index is not a PlaylistEntity.
      val playlist = playlists.get(index) as PlaylistEntity
      // This outer group spans the colours, the remembered action and the ListItem, and the inner
      // group nests inside it.
      composer.startReplaceGroup(-2068440317)
      val containerColorOverride = Color.Transparent
      // The default list item colours with a transparent container.
      val defaultColors: @Composable () -> ListItemColors = { ListItemDefaults.colors(containerColor = containerColorOverride) }
      // Called with this composer, so the colours are resolved in the current composition, and
      // ListItemDefaults.colors fills every other colour from the theme.
      val colors = (defaultColors as Function2<Composer, Int, ListItemColors>).invoke(composer, 0)
      val baseModifier = Modifier
      composer.startReplaceGroup(1318761903)
      // The click action is rebuilt when viewModel, playlist, track or context reports a change,
      // or when the slot is empty. selectedTrack is not compared, so a new selectedTrack alone
      // keeps the old action.
      var invalid = composer.changedInstance(viewModel) or composer.changed(playlist)
      invalid = invalid or composer.changed(track)
      invalid = invalid or composer.changedInstance(context)
      // The changed calls must run in this same order on every composition, since each compares
      // against the value stored at its own slot position.
      var objectValue = composer.rememberedValue()
      // Example: on the first composition the slot is Composer.Empty, so an action is built. If
      // the playlist at this index later differs, changed(playlist) is true and a new action
      // replaces the stored one.
      if (invalid || objectValue === Composer.Empty) {
         val action = AddTrackToPlaylistAction(viewModel, playlist, track, context, selectedTrack)
         composer.updateRememberedValue(action)
         objectValue = action
      }

      val onClick = objectValue as Function0<Unit>
      composer.endReplaceGroup()
      // The whole ListItem area takes the click.
      val modifier = baseModifier.clickable(onClick = onClick)
      val item: @Composable () -> Unit = {
         ListItem(
            rememberComposableLambda(-475757016, true, PlaylistNameText(playlist)) as @Composable () -> Unit,
            modifier, colors = colors
         )
      }
      (item as Function2<Composer, Int, Unit>).invoke(composer, 0)
      // Keep each startReplaceGroup matched by a later endReplaceGroup, nested in the same order, in both this
      // group and the inner one.
      composer.endReplaceGroup()
   } else {
      // A skipped row keeps what it showed before, and its stored action stays in place.
      composer.skipToGroupEnd()
   }
} }
