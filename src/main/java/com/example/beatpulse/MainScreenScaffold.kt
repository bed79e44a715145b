/*
 * Composes the main screen's Scaffold each time Compose invokes this object. It first keeps a
 * float state in a replace group, then wraps MainScreenBottomBar and MainScreenPages as composable
 * lambdas and passes them to a Scaffold with a transparent container. Scaffold measures the bottom
 * bar and hands the content lambda PaddingValues, which MainScreenPages forwards to every page as
 * innerPadding. The constructor stores references to the caller's holders, so both lambdas see the
 * caller's current values on each recomposition.
 */
package com.example.beatpulse

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.graphics.Color
import androidx.media3.common.Player
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.service.EqualizerManager
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.components.player.PlayerViewModel
import com.example.beatpulse.ui.screens.LibraryViewModel
import com.example.beatpulse.ui.screens.asComposable
import com.example.beatpulse.visualizer.AudioVisualizerManager

/**
 * Builds the main screen's Scaffold. MainScreenBottomBar goes in as the bottom bar, and
 * MainScreenPages goes in as the content. Each lambda receives the same state holder
 * objects, so a write made from one is read by the other.
 */
internal class MainScreenScaffold(
    private val preferencesManager: PreferencesManager,
    private val playerState: MutableState<Player?>,
    private val pageIndex: MutableIntState,
    private val currentTrack: MutableState<TrackEntity?>,
    private val isPlaying: MutableState<Boolean>,
    private val accentColor: State<Color>,
    private val paletteColors: MutableState<PaletteColors>,
    private val badgeCount: MutableState<Int>,
    private val libraryViewModel: LibraryViewModel,
    private val playerViewModel: PlayerViewModel,
    private val visualizerManager: AudioVisualizerManager,
    private val equalizerManager: EqualizerManager,
    private val queueState: MutableState<List<TrackEntity>>,
    private val repeatMode: MutableState<Int>,
    private val reverbEnabled: MutableState<Boolean>,
    private val sleepTimerMinutes: MutableIntState,
    private val speed: MutableState<Float>,
    private val pitch: MutableState<Float>,
    private val eqEnabled: MutableState<Boolean>,
    private val playbackMode: MutableState<String?>,
    private val trackList: MutableState<List<TrackEntity>>
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The body runs unless the low two bits of changed equal 2 and composer.skipping returns true.
        // In that case only composer.skipToGroupEnd() is called.
        if ((changed and 3) != 2 || !composer.skipping) {
            // This group holds only the remembered float state, and its fixed key keeps that slot
            // in the same place across recompositions.
            composer.startReplaceGroup(956594020)
            var rememberedState = composer.rememberedValue()
            // A float state starting at 0f is built only when composer.rememberedValue() returns the
            // Composer.Empty sentinel. It is then stored with composer.updateRememberedValue.
            if (rememberedState === Composer.Empty) {
                rememberedState = mutableFloatStateOf(0f)
                composer.updateRememberedValue(rememberedState)
            }
            // The cast is checked at run time, and the branch above is the only writer of this
            // slot, so it always finds a MutableFloatState.
            val floatState = rememberedState as MutableFloatState
            composer.endReplaceGroup()
            // Passed below as containerColor.
            val color = Color.Transparent
            // The bar lambda gets eight holders. It shares pageIndex, paletteColors, currentTrack,
            // isPlaying, preferencesManager and playerState with the content lambda.
            @Suppress("UNCHECKED_CAST")
            val bottomBar =
                (
                    MainScreenBottomBar(
                        preferencesManager,
                        playerState,
                        pageIndex,
                        currentTrack,
                        isPlaying,
                        accentColor,
                        paletteColors,
                        badgeCount
                    ) as Function2<Composer, Int, Unit>
                ) as @Composable () -> Unit
            // The transparent container lets the themed background behind the Scaffold show.
            @Suppress("UNCHECKED_CAST")
            val pageContent =
                (
                    MainScreenPages(
                        pageIndex,
                        libraryViewModel,
                        playerViewModel,
                        paletteColors,
                        currentTrack,
                        isPlaying,
                        visualizerManager,
                        equalizerManager,
                        preferencesManager,
                        playerState,
                        queueState,
                        repeatMode,
                        reverbEnabled,
                        sleepTimerMinutes,
                        speed,
                        pitch,
                        eqEnabled,
                        playbackMode,
                        trackList
                    ) as Function3<PaddingValues, Composer, Int, Unit>
                ) as @Composable (PaddingValues) -> Unit
            // Each rememberComposableLambda call keeps one lambda object per key across
            // recompositions and points it at the latest block, so Scaffold receives stable slot
            // lambdas even though new wrapper objects are built on every call.
            val scaffold: @Composable () -> Unit = {
                Scaffold(
                    bottomBar = rememberComposableLambda(-1616076388, true, bottomBar) as @Composable () -> Unit,
                    containerColor = color,
                    content = asComposable(rememberComposableLambda(607494034, true, pageContent))
                )
            }
            // The block is invoked directly with this composer and changed 0, so Scaffold is
            // composed inside the current group.
            @Suppress("UNCHECKED_CAST")
            (scaffold as Function2<Composer, Int, Unit>).invoke(composer, 0)
        } else {
            // The previously composed Scaffold, bar and pages are reused unchanged.
            composer.skipToGroupEnd()
        }
    }
}
