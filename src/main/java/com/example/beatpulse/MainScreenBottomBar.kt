/*
 * Composes the bottom navigation bar from the main screen's state holders. Each pass reads the
 * current tab, track, play state, accent, palette, badge and player. It remembers two callbacks in
 * their own replace groups, one built from the selectedTab holder and one that toggles playback,
 * and passes everything to BottomNavigationBar. The whole body can be skipped when the caller
 * reports that nothing changed.
 */
package com.example.beatpulse

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.media3.common.Player
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.components.BottomNavigationBar

internal class MainScreenBottomBar(
   val preferences: PreferencesManager,
   val playerState: MutableState<Player?>,
   val selectedTab: MutableIntState,
   val currentTrack: MutableState<TrackEntity?>,
   val isPlaying: MutableState<Boolean>,
   val accentColor: State<Color>,
   val palette: MutableState<PaletteColors>,
   val badgeCount: MutableState<Int>
) : Function2<Composer, Int, Unit> { override fun invoke(composer: Composer, changed: Int) {
   // When the low two bits of changed are 2 and the composer allows skipping, nothing is read and
   // the bar from the previous pass stays.
   if ((changed and 3) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
   } else {
      val tabIndex = selectedTab.intValue
      composer.startReplaceGroup(-1502065069)
      var objectValue = composer.rememberedValue()
      // The tab setter is built only when the slot is empty. Nothing is compared, so the first
      // instance is reused for as long as the slot holds it.
      if (objectValue === Composer.Empty) {
         // Built with mode 0 and the selectedTab holder; MainScreenPage builds the same class with
         // mode 1 for the sleep timer.
         objectValue = IntStateSetter(0, selectedTab)
         composer.updateRememberedValue(objectValue)
      }

      val onTabSelected = objectValue as Function1<Int, Unit>
      composer.endReplaceGroup()
      val track = currentTrack.value
      val playing = isPlaying.value
      val accent = accentColor.value
      val paletteColors = palette.value
      val badge = badgeCount.value
      val player = playerState.value
      composer.startReplaceGroup(-1502053234)
      // changed compares the holder, not the player inside it. The action reads playerState.value
      // when tapped, so a new player in the same holder is used without a rebuild.
      val invalid = composer.changed(playerState)
      objectValue = composer.rememberedValue()
      // Unlike the tab setter, this action is rebuilt whenever composer.changed(playerState) returns
      // true.
      if (invalid || objectValue === Composer.Empty) {
         // The bar's player action toggles play and pause on the connected player.
         objectValue = { playerState.value?.let { if (it.isPlaying) it.pause() else it.play() }; Unit }
         composer.updateRememberedValue(objectValue)
      }

      val onPlayerAction = objectValue as Function0<Unit>
      composer.endReplaceGroup()
      // The bar lambda captures the values read above, so it draws this pass's snapshot; it is
      // invoked in place with the current composer.
      val bar: @Composable () -> Unit = { BottomNavigationBar(
         tabIndex,
         onTabSelected,
         track,
         playing,
         accent,
         paletteColors,
         badge,
         preferences,
         player,
         onPlayerAction
      ) }
      (bar as Function2<Composer, Int, Unit>).invoke(composer, 48)
   }
} }
