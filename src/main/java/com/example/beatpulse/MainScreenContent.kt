package com.example.beatpulse

import androidx.compose.foundation.text.contextmenu.internal.i_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.media3.common.Player
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.components.BottomNavigationBarKt

internal class MainScreenContent(
   val preferences: PreferencesManager,
   val playerState: MutableState<Player?>,
   val selectedTab: MutableIntState,
   val currentTrack: MutableState<TrackEntity?>,
   val isPlaying: MutableState<Boolean>,
   val accentColor: State<Color>,
   val palette: MutableState<PaletteColors>,
   val badgeCount: MutableState<Int>
) : Function2<Composer, Int, Unit> { override fun invoke(composer: Composer, changed: Int) {
   if ((changed and 3) == 2 && composer.u()) {
      composer.A()
   } else {
      val tabIndex = selectedTab.intValue
      composer.U(-1502065069)
      var objectValue = composer.h()
      val empty = Composer.Companion.a
      // The tab setter is built only when the slot is empty. Nothing is compared, so the first
      // instance is reused for as long as the slot holds it.
      if (objectValue === empty) {
         objectValue = IntStateSetter(0, selectedTab)
         composer.L(objectValue)
      }

      val onTabSelected = objectValue as Function1<Int, Unit>
      composer.K()
      val track = currentTrack.value
      val playing = isPlaying.value
      // Only the a member of the accent Color is passed on, not the Color itself.
      val accent = accentColor.value.a
      val paletteColors = palette.value
      val badge = badgeCount.value
      val player = playerState.value
      composer.U(-1502053234)
      val invalid = composer.T(playerState)
      objectValue = composer.h()
      // Unlike the tab setter, this action is rebuilt whenever composer.T(playerState) returns
      // true.
      if (invalid || objectValue === empty) {
         objectValue = i_2(playerState, 7)
         composer.L(objectValue)
      }

      val onPlayerAction = objectValue as Function0<Unit>
      composer.K()
      BottomNavigationBarKt.BottomNavigationBar(
         tabIndex,
         onTabSelected,
         track,
         playing,
         accent,
         paletteColors,
         badge,
         preferences,
         player,
         onPlayerAction,
         composer,
         48
      )
   }
} }
