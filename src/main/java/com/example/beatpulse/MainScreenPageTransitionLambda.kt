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
internal class MainScreenPageTransitionLambda(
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
    private val nowPlaying: MutableState<Player?>,
    private val queueState: MutableState<List<TrackEntity>>,
    private val repeatMode: MutableState<Int>,
    private val shuffleEnabled: MutableState<Boolean>,
    private val sessionCounter: MutableIntState,
    private val bassLevel: MutableState<Float>,
    private val trebleLevel: MutableState<Float>,
    private val eqEnabled: MutableState<Boolean>,
    private val lyricText: MutableState<String?>,
    private val trackList: MutableState<List<TrackEntity>>
) : Function4<AnimatedContentScope, Int, Composer, Int, Unit> {
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        targetPage: Int,
        composer: Composer,
        changeIndex: Int
    ) {
        val group = composer
        val alignment: Alignment = Alignment.TopStart
        val companion: Any? = Composer.Empty
                // Branches on the targetPage argument rather than pageIndex, so each page AnimatedContent
        // composes is drawn from its own target value.
        when (targetPage) {
            // Every branch, including else, starts with group.startReplaceGroup(key) and ends with group.endReplaceGroup(). Keep
            // that pairing and a distinct key when adding a page.
            0 -> {
                group.startReplaceGroup(-1418777913)
                // The library pages combine the Scaffold innerPadding with SizeKt.c on the Box
                // modifier. Page 2 does not, and passes innerPadding.a() to PlayerScreen instead.
                val padding = Modifier.padding(innerPadding)
                val fillMaxSize = Modifier.fillMaxSize()
                val modifierOuter =
                    padding.then(fillMaxSize)
                // These values are read inside the branch, so only the visible library page reads
                // paletteColors, currentTrack and isPlaying here.
                val value = paletteColors.value
                val value2 = currentTrack.value
                val booleanValue = isPlaying.value
                group.startReplaceGroup(-1052984402)
                val rememberWrapper =
                    group.changedInstance(playerViewModel)
                var trackSelectedValue = group.rememberedValue()
                // The handler is rebuilt when composer.changedInstance(playerViewModel) is true or nothing is
                // stored yet. Modes 0 and 1 differ per page, but TrackPlaybackHandler runs the
                // same steps for both.
                if (rememberWrapper || trackSelectedValue === companion) {
                    trackSelectedValue =
                        TrackPlaybackHandler(
                            playerViewModel,
                            pageIndex,
                            0
                        )
                    group.updateRememberedValue(trackSelectedValue)
                }
                // Unchecked cast. It holds only because the value stored under this key is always
                // a TrackPlaybackHandler.
                val onTrackSelected = trackSelectedValue as Function2<TrackEntity, List<TrackEntity>, Unit>
                group.endReplaceGroup()
                val page0: @Composable () -> Unit = { Box(modifierOuter, alignment) { UnifiedLibraryScreen(
                    libraryViewModel,
                    value,
                    value2,
                    booleanValue,
                    onTrackSelected
                ) } }
                (page0 as Function2<Composer, Int, Unit>).invoke(group, 0)
                group.endReplaceGroup()
            }

            1 -> {
                group.startReplaceGroup(-1418756406)
                val padding2 = Modifier.padding(innerPadding)
                val fillMaxSize2 = Modifier.fillMaxSize()
                val modifierOuter2 =
                    padding2.then(fillMaxSize2)
                val value3 = paletteColors.value
                val value4 = currentTrack.value
                val booleanValue2 = isPlaying.value
                group.startReplaceGroup(-1052963112)
                val rememberWrapper2 =
                    group.changedInstance(playerViewModel)
                var trackSelectedValue2 = group.rememberedValue()
                // Same rule as page 0, with mode 1. Both pages end by setting pageIndex to 2.
                if (rememberWrapper2 || trackSelectedValue2 === companion) {
                    trackSelectedValue2 =
                        TrackPlaybackHandler(
                            playerViewModel,
                            pageIndex,
                            1
                        )
                    group.updateRememberedValue(trackSelectedValue2)
                }
                val onTrackSelected2 = trackSelectedValue2 as Function2<TrackEntity, List<TrackEntity>, Unit>
                group.endReplaceGroup()
                val page1: @Composable () -> Unit = { Box(modifierOuter2, alignment) { LibraryScreen(
                    libraryViewModel,
                    value3,
                    value4,
                    booleanValue2,
                    onTrackSelected2
                ) } }
                (page1 as Function2<Composer, Int, Unit>).invoke(group, 0)
                group.endReplaceGroup()
            }

            // No padding modifier here. The Box only fills the size, and padding reaches the
            // player as a value.
            2 -> {
                group.startReplaceGroup(-1418736490)
                val fillMaxSize3: Modifier = Modifier.fillMaxSize()
                val paddingValue = innerPadding.calculateBottomPadding()
                // All twelve state values are read before the callbacks are built, so PlayerScreen
                // gets one consistent snapshot of them per pass.
                val player = nowPlaying.value
                val track = currentTrack.value
                val queue = queueState.value
                val palette = paletteColors.value
                val intValue: Int = repeatMode.value
                val booleanValue3: Boolean = shuffleEnabled.value
                val sessionCount = sessionCounter.intValue
                val floatValue: Float = bassLevel.value
                val floatValue2: Float = trebleLevel.value
                val booleanValue4: Boolean = eqEnabled.value
                val string = lyricText.value
                group.startReplaceGroup(-1052938984)
                val rememberWrapper4 =
                    group.changedInstance(playerViewModel)
                var playerCallbackValue = group.rememberedValue()
                if (rememberWrapper4 || playerCallbackValue === companion) {
                    // Like the action handlers below, this is rebuilt whenever
                    // composer.changedInstance(playerViewModel) is true.
                    playerCallbackValue = { track: TrackEntity, list: List<TrackEntity> -> playerViewModel.playTrack(track, list) }
                    group.updateRememberedValue(playerCallbackValue)
                }
                val playerCallback = playerCallbackValue as (TrackEntity, List<TrackEntity>) -> Unit
                group.endReplaceGroup()
                group.startReplaceGroup(-1052906403)
                val rememberWrapper5 =
                    group.changedInstance(playerViewModel)
                var actionHandler0Value = group.rememberedValue()
                if (rememberWrapper5 || actionHandler0Value === companion) {
                    // The four PlayerActionHandler instances differ only by index 0 to 3. Each
                    // sits under its own U key, so swapping indices or keys swaps which handler
                    // PlayerScreen gets in each slot.
                    actionHandler0Value = PlayerActionHandler(playerViewModel, 0)
                    group.updateRememberedValue(actionHandler0Value)
                }
                val actionHandler0 = actionHandler0Value as (Boolean) -> Unit
                group.endReplaceGroup()
                group.startReplaceGroup(-1052904131)
                val rememberWrapper6 =
                    group.changedInstance(playerViewModel)
                var actionHandler1Value = group.rememberedValue()
                if (rememberWrapper6 || actionHandler1Value === companion) {
                    actionHandler1Value = PlayerActionHandler(playerViewModel, 1)
                    group.updateRememberedValue(actionHandler1Value)
                }
                val actionHandler1 = actionHandler1Value as (Float) -> Unit
                group.endReplaceGroup()
                group.startReplaceGroup(-1052901826)
                val rememberWrapper7 =
                    group.changedInstance(playerViewModel)
                var actionHandler2Value = group.rememberedValue()
                if (rememberWrapper7 || actionHandler2Value === companion) {
                    actionHandler2Value = PlayerActionHandler(playerViewModel, 2)
                    group.updateRememberedValue(actionHandler2Value)
                }
                val actionHandler2 = actionHandler2Value as (Float) -> Unit
                group.endReplaceGroup()
                group.startReplaceGroup(-1052899424)
                val rememberWrapper8 =
                    group.changedInstance(playerViewModel)
                var actionHandler3Value = group.rememberedValue()
                if (rememberWrapper8 || actionHandler3Value === companion) {
                    actionHandler3Value = PlayerActionHandler(playerViewModel, 3)
                    group.updateRememberedValue(actionHandler3Value)
                }
                val actionHandler3 = actionHandler3Value as (String) -> Unit
                // Created only on the sentinel and never tied to playerViewModel, so this
                // IntStateSetter on sessionCounter is not rebuilt when the view model changes.
                group.endReplaceGroup()
                group.startReplaceGroup(-1052926857)
                var sessionCounterSetterValue = group.rememberedValue()
                if (sessionCounterSetterValue === companion) {
                    sessionCounterSetterValue = IntStateSetter(1, sessionCounter)
                    group.updateRememberedValue(sessionCounterSetterValue)
                }
                val sessionCounterSetter = sessionCounterSetterValue as (Int) -> Unit
                group.endReplaceGroup()
                group.startReplaceGroup(-1052924284)
                val rememberWrapper10 =
                    group.changedInstance(playerViewModel)
                var metadataUpdaterValue = group.rememberedValue()
                if (rememberWrapper10 || metadataUpdaterValue === companion) {
                    metadataUpdaterValue = TrackMetadataUpdater(playerViewModel)
                    group.updateRememberedValue(metadataUpdaterValue)
                }
                val metadataUpdater = metadataUpdaterValue as (Long, String, String, String, String?) -> Unit
                // k(trackList, 3) is created once on the sentinel, with no dependency check, and
                // keeps writing to the same trackList holder.
                group.endReplaceGroup()
                group.startReplaceGroup(-1052917606)
                var trackListCallbackValue = group.rememberedValue()
                if (trackListCallbackValue === companion) {
                    trackListCallbackValue = { list: List<TrackEntity> -> trackList.value = list }
                    group.updateRememberedValue(trackListCallbackValue)
                }
                val trackListCallback = trackListCallbackValue as (List<TrackEntity>) -> Unit
                group.endReplaceGroup()
                // Positional call with null in the ninth slot and 0 as the trailing flags. The
                // four action handlers must stay in index order 0 to 3.
                val page2: @Composable () -> Unit = { Box(fillMaxSize3, alignment) { PlayerScreen(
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
                    intValue,
                    booleanValue3,
                    floatValue,
                    floatValue2,
                    booleanValue4,
                    string,
                    actionHandler0,
                    actionHandler1,
                    actionHandler2,
                    actionHandler3,
                    sessionCount,
                    sessionCounterSetter,
                    metadataUpdater,
                    trackListCallback
                ) } }
                (page2 as Function2<Composer, Int, Unit>).invoke(group, 0)
                group.endReplaceGroup()
            }

            else -> {
                // Any page outside 0 to 2 renders nothing.
                group.startReplaceGroup(-1029364444)
                group.endReplaceGroup()
            }
        }
    }
}
