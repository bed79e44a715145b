package com.example.beatpulse

import android.content.Context
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.ListItemColors
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.ListItemKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.tokens.ListTokens
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.example.beatpulse.data.PlaylistEntity
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.ui.screens.LibraryViewModel

class LazyItemsDefault4(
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
      // Adds 4 when composer.T(scope) is true, else 2.
      dirty = dirty or (if (composer.T(scope)) 4 else 2)
   }

   if ((changed and 48) == 0) {
      // Adds 32 when composer.j(index) is true, else 16.
      dirty = dirty or (if (composer.j(index)) 32 else 16)
   }

   // 147 keeps bits 0, 1, 4 and 7, and 146 is that mask without bit 0. Example: dirty 146 passes
   // false, while 148 passes true.
   if (composer.J(dirty and 1, (dirty and 147) != 146)) {
      // The cast throws if the element at index is not a PlaylistEntity.
      val playlist = playlists.get(index) as PlaylistEntity
      composer.U(-2068440317)
      val defaultItemContentColor = ListItemDefaults.a
      val containerColorOverride = Color.i
      val contentColorOverride = Color.j
      val scheme: ColorScheme = MaterialTheme.a(composer)
      // Default list item colors are built once and cached on the color scheme
      var defaultColors = scheme.e0
      // This block builds only when scheme.e0 is null; later items reuse what it stored.
      if (defaultColors == null) {
         val containerColor = ColorSchemeKt.d(scheme, ListTokens.a)
         val headlineColor = ColorSchemeKt.d(scheme, ListTokens.j)
         val leadingIconColor = ColorSchemeKt.d(scheme, ListTokens.l)
         val overlineColor = ColorSchemeKt.d(scheme, ListTokens.o)
         val supportingColor = ColorSchemeKt.d(scheme, ListTokens.q)
         val trailingIconColor = ColorSchemeKt.d(scheme, ListTokens.t)
         val disabledHeadlineColor = Color.c(ColorSchemeKt.d(scheme, ListTokens.d), ListTokens.e)
         val disabledLeadingIconColor = Color.c(ColorSchemeKt.d(scheme, ListTokens.f), ListTokens.g)
         val disabledTrailingIconColor = Color.c(ColorSchemeKt.d(scheme, ListTokens.h), ListTokens.i)
         defaultColors = ListItemColors(
            containerColor,
            headlineColor,
            leadingIconColor,
            overlineColor,
            supportingColor,
            trailingIconColor,
            disabledHeadlineColor,
            disabledLeadingIconColor,
            disabledTrailingIconColor
         )
         scheme.e0 = defaultColors
      }

      // 16L marks an unspecified color, which falls back to the default
      val container = if (containerColorOverride == 16L) defaultColors.a else containerColorOverride
      // A set contentColorOverride replaces all eight content slots at once, including the three
      // disabled ones.
      val headline = if (contentColorOverride != 16L) contentColorOverride else defaultColors.b
      val leadingIcon = if (contentColorOverride != 16L) contentColorOverride else defaultColors.c
      val overline = if (contentColorOverride != 16L) contentColorOverride else defaultColors.d
      val supporting = if (contentColorOverride != 16L) contentColorOverride else defaultColors.e
      val trailingIcon = if (contentColorOverride != 16L) contentColorOverride else defaultColors.f
      val disabledHeadline = if (contentColorOverride != 16L) contentColorOverride else defaultColors.g
      val disabledLeadingIcon = if (contentColorOverride != 16L) contentColorOverride else defaultColors.h
      val disabledTrailingIcon = if (contentColorOverride == 16L) defaultColors.i else contentColorOverride
      val colors = ListItemColors(
         container,
         headline,
         leadingIcon,
         overline,
         supporting,
         trailingIcon,
         disabledHeadline,
         disabledLeadingIcon,
         disabledTrailingIcon
      )
      val baseModifier = Modifier.Companion.d
      composer.U(1318761903)
      // The click action is rebuilt when viewModel, playlist, track or context reports a change,
      // or when the slot is empty. selectedTrack is not compared, so a new selectedTrack alone
      // keeps the old action.
      var invalid = composer.m(viewModel) or composer.T(playlist)
      invalid = invalid or composer.T(track)
      invalid = invalid or composer.m(context)
      var objectValue = composer.h()
      if (invalid || objectValue === Composer.Companion.a) {
         val action = AddTrackToPlaylistAction(viewModel, playlist, track, context, selectedTrack)
         composer.L(action)
         objectValue = action
      }

      val onClick = objectValue as Function0<Unit>
      composer.K()
      val modifier = ClickableKt.d(baseModifier, false, null, onClick, 15)
      ListItemKt.a(
         ComposableLambdaKt.b(-475757016, PlaylistNameText(playlist), composer),
         modifier, colors, 0.0f, 0.0f, composer, 6
      )
      // Keep each composer.U matched by a later composer.K, nested in the same order, in both this
      // group and the inner one.
      composer.K()
   } else {
      composer.A()
   }
} }
