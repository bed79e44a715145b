/*
 * Chooses and composes one of the three main pages for the target page that AnimatedContent hands
 * in. Each page branch reads the state holders it needs and remembers its callbacks in nested
 * replace groups, which are rebuilt when the player view model instance changes. It then lays the
 * page out in a top-start Box. The two library pages share one shape and differ in screen and
 * handler mode, while the player page takes every playback setting plus the remembered setters.
 */
@file:Suppress("UNCHECKED_CAST")

package com.example.beatpulse

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.media3.common.Player
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.service.EqualizerManager
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.components.player.PlayerScreen
import com.example.beatpulse.ui.components.player.PlayerViewModel
import com.example.beatpulse.ui.screens.LibraryScreen
import com.example.beatpulse.ui.screens.LibraryViewModel
import com.example.beatpulse.ui.screens.UnifiedLibraryScreen
import com.example.beatpulse.visualizer.AudioVisualizerManager

/**
 * Content of the page AnimatedContent. Target pages 0, 1 and 2 lay out UnifiedLibraryScreen,
 * LibraryScreen and PlayerScreen inside a Box. Any other value opens and closes an empty group.
 */
internal class MainScreenPage(
    private val innerPadding: PaddingValues,
    private val libraryViewModel: LibraryViewModel,
    private val playerViewModel: PlayerViewModel,
    private val paletteColors: MutableState<PaletteColors>,
    private val currentTrack: MutableState<TrackEntity?>,
    private val isPlaying: MutableState<Boolean>,
    private val pageIndex: MutableIntState,
    private val visualizerManager: AudioVisualizerManager,
    private val equalizerManager: EqualizerManager,
    private val preferencesManager: PreferencesManager,
    private val playerState: MutableState<Player?>,
    private val queueState: MutableState<List<TrackEntity>>,
    private val repeatMode: MutableState<Int>,
    private val reverbEnabled: MutableState<Boolean>,
    private val sleepTimerMinutes: MutableIntState,
    private val speed: MutableState<Float>,
    private val pitch: MutableState<Float>,
    private val eqEnabled: MutableState<Boolean>,
    private val playbackMode: MutableState<String?>,
    private val trackList: MutableState<List<TrackEntity>>
) : Function4<AnimatedContentScope, Int, Composer, Int, Unit> {
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        targetPage: Int,
        composer: Composer,
        changed: Int
    ) {
        // One alignment shared by all three page Boxes.
        val alignment: Alignment = Alignment.TopStart
        // Branches on the targetPage argument rather than pageIndex, so each page AnimatedContent
        // composes is drawn from its own target value.
        when (targetPage) {
            // Every branch, including else, starts with composer.startReplaceGroup(key) and ends with composer.endReplaceGroup(). Keep
            // that pairing and a distinct key when adding a page.
            0 -> {
                composer.startReplaceGroup(-1418777913)
                // The library pages combine the Scaffold innerPadding with fillMaxSize on the Box
                // modifier. Page 2 does not, and passes its bottom padding to PlayerScreen instead.
                val padding = Modifier.padding(innerPadding)
                val fillMaxSize = Modifier.fillMaxSize()
                // fillMaxSize comes after the padding, so the Box fills the space left inside the
                // insets.
                val modifierOuter =
                    padding.then(fillMaxSize)
                // These values are read inside the branch, so only the visible library page reads
                // paletteColors, currentTrack and isPlaying here.
                val palette = paletteColors.value
                val track = currentTrack.value
                val playing = isPlaying.value
                composer.startReplaceGroup(-1052984402)
                // changedInstance compares by instance, so only a different view model object
                // rebuilds the handler; a recomposition with the same one keeps the stored
                // handler.
                val viewModelChanged =
                    composer.changedInstance(playerViewModel)
                // rememberedValue returns what this slot stored on the previous pass, or
                // Composer.Empty on the first.
                var trackSelectedHandler = composer.rememberedValue()
                // The handler is rebuilt when composer.changedInstance(playerViewModel) is true or nothing is
                // stored yet. Modes 0 and 1 differ per page, but TrackPlaybackHandler runs the
                // same steps for both.
                if (viewModelChanged || trackSelectedHandler === Composer.Empty) {
                    trackSelectedHandler =
                        TrackPlaybackHandler(
                            playerViewModel,
                            pageIndex,
                            0
                        )
                    // Stored back so the next pass finds it; without this, every pass would build
                    // a new handler.
                    composer.updateRememberedValue(trackSelectedHandler)
                }
                // Unchecked cast. It holds only because the value stored under this key is always
                // a TrackPlaybackHandler.
                val onTrackSelected = trackSelectedHandler as Function2<TrackEntity, List<TrackEntity>, Unit>
                composer.endReplaceGroup()
                // The page lambda captures the values read above and is invoked at once with this
                // composer, inside the outer replace group.
                val page: @Composable () -> Unit = { Box(modifierOuter, alignment) { UnifiedLibraryScreen(
                    libraryViewModel,
                    palette,
                    track,
                    playing,
                    onTrackSelected
                ) } }
                (page as Function2<Composer, Int, Unit>).invoke(composer, 0)
                // Closes the group opened at the top of this branch; the inner group was already
                // closed before the page was composed.
                composer.endReplaceGroup()
            }

            1 -> {
                composer.startReplaceGroup(-1418756406)
                val padding = Modifier.padding(innerPadding)
                val fillMaxSize = Modifier.fillMaxSize()
                val modifierOuter =
                    padding.then(fillMaxSize)
                val palette = paletteColors.value
                val track = currentTrack.value
                val playing = isPlaying.value
                // Uses an inner key distinct from page 0's, following the same rule as the outer
                // keys.
                composer.startReplaceGroup(-1052963112)
                val viewModelChanged =
                    composer.changedInstance(playerViewModel)
                var trackSelectedHandler = composer.rememberedValue()
                // Same rule as page 0, with mode 1. Both pages end by setting pageIndex to 2.
                if (viewModelChanged || trackSelectedHandler === Composer.Empty) {
                    trackSelectedHandler =
                        TrackPlaybackHandler(
                            playerViewModel,
                            pageIndex,
                            1
                        )
                    composer.updateRememberedValue(trackSelectedHandler)
                }
                val onTrackSelected = trackSelectedHandler as Function2<TrackEntity, List<TrackEntity>, Unit>
                composer.endReplaceGroup()
                val page: @Composable () -> Unit = { Box(modifierOuter, alignment) { LibraryScreen(
                    libraryViewModel,
                    palette,
                    track,
                    playing,
                    onTrackSelected
                ) } }
                (page as Function2<Composer, Int, Unit>).invoke(composer, 0)
                composer.endReplaceGroup()
            }

            // No padding modifier here. The Box only fills the size, and padding reaches the
            // player as a value.
            2 -> {
                composer.startReplaceGroup(-1418736490)
                val fillMaxSize: Modifier = Modifier.fillMaxSize()
                // Only the bottom inset reaches the player, and the top and side padding of
                // innerPadding are not applied on this page.
                val paddingValue = innerPadding.calculateBottomPadding()
                // All twelve state values are read before the callbacks are built, so PlayerScreen
                // gets one consistent snapshot of them per pass.
                val player = playerState.value
                val track = currentTrack.value
                val queue = queueState.value
                // The same palette holder the library pages read, so a palette change recomposes
                // whichever page is shown.
                val palette = paletteColors.value
                val repeatValue: Int = repeatMode.value
                val reverbValue: Boolean = reverbEnabled.value
                val sleepMinutes = sleepTimerMinutes.intValue
                val speedValue: Float = speed.value
                val pitchValue: Float = pitch.value
                val equalizerOn: Boolean = eqEnabled.value
                val mode = playbackMode.value
                composer.startReplaceGroup(-1052938984)
                // Each callback below sits in its own replace group with its own remembered slot,
                // so rebuilding one handler does not disturb the others.
                val playCallbackStale =
                    composer.changedInstance(playerViewModel)
                var playerCallbackValue = composer.rememberedValue()
                if (playCallbackStale || playerCallbackValue === Composer.Empty) {
                    // Like the action handlers below, this is rebuilt whenever
                    // composer.changedInstance(playerViewModel) is true.
                    playerCallbackValue = { track: TrackEntity, list: List<TrackEntity> -> playerViewModel.playTrack(track, list) }
                    composer.updateRememberedValue(playerCallbackValue)
                }
                // Forwards the track, and the list it was picked from, unchanged to playTrack.
                val playerCallback = playerCallbackValue as (TrackEntity, List<TrackEntity>) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1052906403)
                val reverbHandlerStale =
                    composer.changedInstance(playerViewModel)
                var reverbHandlerValue = composer.rememberedValue()
                if (reverbHandlerStale || reverbHandlerValue === Composer.Empty) {
                    // The four PlayerActionHandler instances differ only by index 0 to 3. Each
                    // sits under its own replace-group key, so swapping indices or keys swaps which handler
                    // PlayerScreen gets in each slot.
                    reverbHandlerValue = PlayerActionHandler(playerViewModel, 0)
                    composer.updateRememberedValue(reverbHandlerValue)
                }
                // The casts fix each slot's type: reverb takes a Boolean, speed and pitch take a
                // Float, and the preset takes a String.
                val onReverbChange = reverbHandlerValue as (Boolean) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1052904131)
                val speedHandlerStale =
                    composer.changedInstance(playerViewModel)
                var speedHandlerValue = composer.rememberedValue()
                if (speedHandlerStale || speedHandlerValue === Composer.Empty) {
                    speedHandlerValue = PlayerActionHandler(playerViewModel, 1)
                    composer.updateRememberedValue(speedHandlerValue)
                }
                val onSpeedChange = speedHandlerValue as (Float) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1052901826)
                val pitchHandlerStale =
                    composer.changedInstance(playerViewModel)
                var pitchHandlerValue = composer.rememberedValue()
                if (pitchHandlerStale || pitchHandlerValue === Composer.Empty) {
                    pitchHandlerValue = PlayerActionHandler(playerViewModel, 2)
                    composer.updateRememberedValue(pitchHandlerValue)
                }
                val onPitchChange = pitchHandlerValue as (Float) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1052899424)
                val modeHandlerStale =
                    composer.changedInstance(playerViewModel)
                var modeHandlerValue = composer.rememberedValue()
                if (modeHandlerStale || modeHandlerValue === Composer.Empty) {
                    modeHandlerValue = PlayerActionHandler(playerViewModel, 3)
                    composer.updateRememberedValue(modeHandlerValue)
                }
                val onPresetSelect = modeHandlerValue as (String) -> Unit
                // Created only on the sentinel and never tied to playerViewModel, so this
                // IntStateSetter on sleepTimerMinutes is not rebuilt when the view model changes.
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1052926857)
                // With no changed check, the stored setter keeps the sleepTimerMinutes holder it
                // was first built with, even if a later pass passes a different holder.
                var sleepTimerSetterValue = composer.rememberedValue()
                if (sleepTimerSetterValue === Composer.Empty) {
                    // Mode 1 of the IntStateSetter class that the bottom bar builds with mode 0,
                    // here bound to sleepTimerMinutes.
                    sleepTimerSetterValue = IntStateSetter(1, sleepTimerMinutes)
                    composer.updateRememberedValue(sleepTimerSetterValue)
                }
                val onSetSleepTimer = sleepTimerSetterValue as (Int) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1052924284)
                val metadataUpdaterStale =
                    composer.changedInstance(playerViewModel)
                var metadataUpdaterValue = composer.rememberedValue()
                if (metadataUpdaterStale || metadataUpdaterValue === Composer.Empty) {
                    // Rebuilt with the view model, like the action handlers. PlayerScreen receives
                    // it typed as taking a Long and four Strings, the last one nullable.
                    metadataUpdaterValue = TrackMetadataUpdater(playerViewModel)
                    composer.updateRememberedValue(metadataUpdaterValue)
                }
                val metadataUpdater = metadataUpdaterValue as (Long, String, String, String, String?) -> Unit
                // The trackList setter is created once on the sentinel, with no dependency check, and
                // keeps writing to the same trackList holder.
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1052917606)
                var trackListCallbackValue = composer.rememberedValue()
                if (trackListCallbackValue === Composer.Empty) {
                    // This page only writes trackList; nothing in this class reads it back.
                    trackListCallbackValue = { list: List<TrackEntity> -> trackList.value = list }
                    composer.updateRememberedValue(trackListCallbackValue)
                }
                val trackListCallback = trackListCallbackValue as (List<TrackEntity>) -> Unit
                composer.endReplaceGroup()
                // Positional call with null in the ninth slot and 0 as the trailing flags. The
                // four action handlers must stay in index order 0 to 3.
                val page: @Composable () -> Unit = { Box(fillMaxSize, alignment) { PlayerScreen(
                    playerViewModel,
                    visualizerManager,
                    equalizerManager,
                    player,
                    track,
                    queue,
                    playerCallback,
                    palette,
                    null,
                    paddingValue,
                    preferencesManager,
                    repeatValue,
                    reverbValue,
                    speedValue,
                    pitchValue,
                    equalizerOn,
                    mode,
                    onReverbChange,
                    onSpeedChange,
                    onPitchChange,
                    onPresetSelect,
                    sleepMinutes,
                    onSetSleepTimer,
                    metadataUpdater,
                    trackListCallback
                ) } }
                (page as Function2<Composer, Int, Unit>).invoke(composer, 0)
                composer.endReplaceGroup()
            }

            else -> {
                // Any page outside 0 to 2 renders nothing.
                composer.startReplaceGroup(-1029364444)
                // The empty branch still opens and closes a group under its own key, so an
                // out-of-range target keeps the group structure balanced.
                composer.endReplaceGroup()
            }
        }
    }
}
