package com.example.beatpulse

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.text.contextmenu.internal.k
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.runtime.n
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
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
        val alignment: BiasAlignment = Alignment.Companion.a
        val companion: Any? = Composer.Companion.a
        val modifierCompanion = Modifier.Companion.d
        // Branches on the targetPage argument rather than pageIndex, so each page AnimatedContent
        // composes is drawn from its own target value.
        when (targetPage) {
            // Every branch, including else, starts with group.U(key) and ends with group.K(). Keep
            // that pairing and a distinct key when adding a page.
            0 -> {
                group.U(-1418777913)
                // The library pages combine the Scaffold innerPadding with SizeKt.c on the Box
                // modifier. Page 2 does not, and passes innerPadding.a() to PlayerScreen instead.
                val padding =
                    PaddingKt.e(
                        modifierCompanion,
                        innerPadding
                    )
                val fillMaxSize = SizeKt.c
                val modifierOuter =
                    padding.Z(fillMaxSize)
                val box: MeasurePolicy = BoxKt.d(alignment, false)
                val hashCode = group.C().hashCode()
                val map: PersistentCompositionLocalMap = group.F()
                val materialized: Modifier =
                    ComposedModifierKt.d(
                        group,
                        modifierOuter
                    )
                val constructor = ComposeUiNode.Companion.b
                // When composer.w() is null, the branch calls ComposablesKt.b() and throws
                // NullPointerException before any node is created.
                if (group.w() == null) {
                    ComposablesKt.b()
                    throw NullPointerException()
                }
                group.t()
                if (group.n()) {
                    group.y(constructor)
                } else {
                    group.H()
                }
                Updater.c(group, box, ComposeUiNode.Companion.f)
                Updater.c(group, map, ComposeUiNode.Companion.e)
                Updater.a(group, hashCode, ComposeUiNode.Companion.g)
                Updater.b(group, ComposeUiNode.Companion.h)
                Updater.c(group, materialized, ComposeUiNode.Companion.d)
                // These values are read inside the branch, so only the visible library page reads
                // paletteColors, currentTrack and isPlaying here.
                val value = paletteColors.value
                val value2 = currentTrack.value
                val booleanValue = isPlaying.value
                group.U(-1052984402)
                val rememberWrapper =
                    group.m(playerViewModel)
                var trackSelectedValue = group.h()
                // The handler is rebuilt when composer.m(playerViewModel) is true or nothing is
                // stored yet. Modes 0 and 1 differ per page, but TrackPlaybackHandler runs the
                // same steps for both.
                if (rememberWrapper || trackSelectedValue === companion) {
                    trackSelectedValue =
                        TrackPlaybackHandler(
                            playerViewModel,
                            pageIndex,
                            0
                        )
                    group.L(trackSelectedValue)
                }
                // Unchecked cast. It holds only because the value stored under this key is always
                // a TrackPlaybackHandler.
                val onTrackSelected = trackSelectedValue as Function2<TrackEntity, List<TrackEntity>, Unit>
                group.K()
                UnifiedLibraryScreen(
                    libraryViewModel,
                    value,
                    value2,
                    booleanValue,
                    onTrackSelected,
                    group,
                    0
                )
                group.R()
                group.K()
            }

            1 -> {
                group.U(-1418756406)
                val padding2 =
                    PaddingKt.e(
                        modifierCompanion,
                        innerPadding
                    )
                val fillMaxSize2 = SizeKt.c
                val modifierOuter2 =
                    padding2.Z(fillMaxSize2)
                val box2: MeasurePolicy = BoxKt.d(alignment, false)
                val hashCode2 = group.C().hashCode()
                val map2: PersistentCompositionLocalMap = group.F()
                val materialized2: Modifier =
                    ComposedModifierKt.d(
                        group,
                        modifierOuter2
                    )
                val constructor2 = ComposeUiNode.Companion.b
                if (group.w() == null) {
                    ComposablesKt.b()
                    throw NullPointerException()
                }
                group.t()
                if (group.n()) {
                    group.y(constructor2)
                } else {
                    group.H()
                }
                Updater.c(group, box2, ComposeUiNode.Companion.f)
                Updater.c(group, map2, ComposeUiNode.Companion.e)
                Updater.a(group, hashCode2, ComposeUiNode.Companion.g)
                Updater.b(group, ComposeUiNode.Companion.h)
                Updater.c(group, materialized2, ComposeUiNode.Companion.d)
                val value3 = paletteColors.value
                val value4 = currentTrack.value
                val booleanValue2 = isPlaying.value
                group.U(-1052963112)
                val rememberWrapper2 =
                    group.m(playerViewModel)
                var trackSelectedValue2 = group.h()
                // Same rule as page 0, with mode 1. Both pages end by setting pageIndex to 2.
                if (rememberWrapper2 || trackSelectedValue2 === companion) {
                    trackSelectedValue2 =
                        TrackPlaybackHandler(
                            playerViewModel,
                            pageIndex,
                            1
                        )
                    group.L(trackSelectedValue2)
                }
                val onTrackSelected2 = trackSelectedValue2 as Function2<TrackEntity, List<TrackEntity>, Unit>
                group.K()
                LibraryScreen(
                    libraryViewModel,
                    value3,
                    value4,
                    booleanValue2,
                    onTrackSelected2,
                    group,
                    0
                )
                group.R()
                group.K()
            }

            // No padding modifier here. The Box only fills the size, and padding reaches the
            // player as a value.
            2 -> {
                group.U(-1418736490)
                val fillMaxSize3: FillElement = SizeKt.c
                val box3: MeasurePolicy = BoxKt.d(alignment, false)
                val hashCode3 = group.C().hashCode()
                val map3: PersistentCompositionLocalMap = group.F()
                val materialized3: Modifier =
                    ComposedModifierKt.d(
                        group,
                        fillMaxSize3
                    )
                val constructor3 = ComposeUiNode.Companion.b
                if (group.w() == null) {
                    ComposablesKt.b()
                    throw NullPointerException()
                }
                group.t()
                if (group.n()) {
                    group.y(constructor3)
                } else {
                    group.H()
                }
                Updater.c(group, box3, ComposeUiNode.Companion.f)
                Updater.c(group, map3, ComposeUiNode.Companion.e)
                Updater.a(group, hashCode3, ComposeUiNode.Companion.g)
                Updater.b(group, ComposeUiNode.Companion.h)
                Updater.c(group, materialized3, ComposeUiNode.Companion.d)
                val paddingValue = innerPadding.a()
                // All twelve state values are read before the callbacks are built, so PlayerScreen
                // gets one consistent snapshot of them per pass.
                val player = nowPlaying.value
                val track = currentTrack.value
                val queue = queueState.value
                val palette = paletteColors.value
                val intValue: Int = repeatMode.value
                val booleanValue3: Boolean = shuffleEnabled.value
                val sessionCount = sessionCounter.e()
                val floatValue: Float = bassLevel.value
                val floatValue2: Float = trebleLevel.value
                val booleanValue4: Boolean = eqEnabled.value
                val string = lyricText.value
                group.U(-1052938984)
                val rememberWrapper4 =
                    group.m(playerViewModel)
                var playerCallbackValue = group.h()
                if (rememberWrapper4 || playerCallbackValue === companion) {
                    // Like the action handlers below, this is rebuilt whenever
                    // composer.m(playerViewModel) is true.
                    playerCallbackValue = androidx.compose.animation.core.d(playerViewModel, 10)
                    group.L(playerCallbackValue)
                }
                val playerCallback = playerCallbackValue as Function2<*, *, *>
                group.K()
                group.U(-1052906403)
                val rememberWrapper5 =
                    group.m(playerViewModel)
                var actionHandler0Value = group.h()
                if (rememberWrapper5 || actionHandler0Value === companion) {
                    // The four PlayerActionHandler instances differ only by index 0 to 3. Each
                    // sits under its own U key, so swapping indices or keys swaps which handler
                    // PlayerScreen gets in each slot.
                    actionHandler0Value = PlayerActionHandler(playerViewModel, 0)
                    group.L(actionHandler0Value)
                }
                val actionHandler0 = actionHandler0Value as Function1<*, *>
                group.K()
                group.U(-1052904131)
                val rememberWrapper6 =
                    group.m(playerViewModel)
                var actionHandler1Value = group.h()
                if (rememberWrapper6 || actionHandler1Value === companion) {
                    actionHandler1Value = PlayerActionHandler(playerViewModel, 1)
                    group.L(actionHandler1Value)
                }
                val actionHandler1 = actionHandler1Value as Function1<*, *>
                group.K()
                group.U(-1052901826)
                val rememberWrapper7 =
                    group.m(playerViewModel)
                var actionHandler2Value = group.h()
                if (rememberWrapper7 || actionHandler2Value === companion) {
                    actionHandler2Value = PlayerActionHandler(playerViewModel, 2)
                    group.L(actionHandler2Value)
                }
                val actionHandler2 = actionHandler2Value as Function1<*, *>
                group.K()
                group.U(-1052899424)
                val rememberWrapper8 =
                    group.m(playerViewModel)
                var actionHandler3Value = group.h()
                if (rememberWrapper8 || actionHandler3Value === companion) {
                    actionHandler3Value = PlayerActionHandler(playerViewModel, 3)
                    group.L(actionHandler3Value)
                }
                val actionHandler3 = actionHandler3Value as Function1<*, *>
                // Created only on the sentinel and never tied to playerViewModel, so this
                // IntStateSetter on sessionCounter is not rebuilt when the view model changes.
                var sessionCounterSetterValue = n.d(-1052926857, group)
                if (sessionCounterSetterValue === companion) {
                    sessionCounterSetterValue = IntStateSetter(1, sessionCounter)
                    group.L(sessionCounterSetterValue)
                }
                val sessionCounterSetter = sessionCounterSetterValue as Function1<*, *>
                group.K()
                group.U(-1052924284)
                val rememberWrapper10 =
                    group.m(playerViewModel)
                var metadataUpdaterValue = group.h()
                if (rememberWrapper10 || metadataUpdaterValue === companion) {
                    metadataUpdaterValue = TrackMetadataUpdater(playerViewModel)
                    group.L(metadataUpdaterValue)
                }
                val metadataUpdater = metadataUpdaterValue as Function5<*, *, *, *, *, *>
                // k(trackList, 3) is created once on the sentinel, with no dependency check, and
                // keeps writing to the same trackList holder.
                var trackListCallbackValue = n.d(-1052917606, group)
                if (trackListCallbackValue === companion) {
                    trackListCallbackValue = k(trackList, 3)
                    group.L(trackListCallbackValue)
                }
                val trackListCallback = trackListCallbackValue as Function1<*, *>
                group.K()
                // Positional call with null in the ninth slot and 0 as the trailing flags. The
                // four action handlers must stay in index order 0 to 3.
                PlayerScreen(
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
                    trackListCallback,
                    group,
                    0
                )
                group.R()
                group.K()
            }

            else -> {
                // Any page outside 0 to 2 renders nothing.
                group.U(-1029364444)
                group.K()
            }
        }
    }
}
