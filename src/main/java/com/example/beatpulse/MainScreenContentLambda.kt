package com.example.beatpulse

import androidx.compose.material3.ScaffoldKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.PrimitiveSnapshotStateKt
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.graphics.Color
import androidx.media3.common.Player
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.service.EqualizerManager
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.components.player.PlayerViewModel
import com.example.beatpulse.ui.screens.LibraryViewModel
import com.example.beatpulse.visualizer.AudioVisualizerManager

/**
 * Builds the main screen's Scaffold. MainScreenBarLambda goes in as the bottom bar, and
 * MainScreenPaddingLambda goes in as the content. Each lambda receives the same state holder
 * objects, so a write made from one is read by the other.
 */
internal class MainScreenContentLambda(
    private val preferencesManager: PreferencesManager,
    private val nowPlaying: MutableState<Player?>,
    private val pageIndex: MutableIntState,
    private val currentTrack: MutableState<TrackEntity?>,
    private val isPlaying: MutableState<Boolean>,
    private val isBuffering: State<Boolean>,
    private val paletteColors: MutableState<PaletteColors>,
    private val selectedTab: MutableState<Int>,
    private val libraryViewModel: LibraryViewModel,
    private val playerViewModel: PlayerViewModel,
    private val visualizerManager: AudioVisualizerManager,
    private val equalizerManager: EqualizerManager,
    private val queueState: MutableState<List<TrackEntity>>,
    private val repeatMode: MutableState<Int>,
    private val shuffleEnabled: MutableState<Boolean>,
    private val sessionCounter: MutableIntState,
    private val bassLevel: MutableState<Float>,
    private val trebleLevel: MutableState<Float>,
    private val eqEnabled: MutableState<Boolean>,
    private val lyricText: MutableState<String?>,
    private val trackList: MutableState<List<TrackEntity>>
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The body runs unless the low two bits of changed equal 2 and composer.u() returns true.
        // In that case only composer.A() is called.
        if ((changed and 3) != 2 || !composer.u()) {
            composer.U(956594020)
            var rememberedState = composer.h()
            // A float state starting at 0f is built only when composer.h() returns the
            // Composer.Companion.a sentinel. It is then stored with composer.L.
            if (rememberedState === Composer.Companion.a) {
                rememberedState = PrimitiveSnapshotStateKt.a(0f)
                composer.L(rememberedState)
            }
            val floatState = rememberedState as MutableFloatState
            composer.K()
            val color = Color.i
            // The bar lambda gets eight holders. It shares pageIndex, paletteColors, currentTrack,
            // isPlaying, preferencesManager and nowPlaying with the content lambda.
            val bottomBar: ComposableLambdaImpl =
                ComposableLambdaKt.b(
                    -1616076388,
                    MainScreenBarLambda(
                        preferencesManager,
                        nowPlaying,
                        pageIndex,
                        currentTrack,
                        isPlaying,
                        isBuffering,
                        paletteColors,
                        selectedTab
                    ),
                    composer
                )
            // Arguments are positional. Color.i fills the seventh slot, the content lambda the
            // tenth, and 806879616 is the trailing flags int. Reordering them changes meaning
            // without a type error wherever adjacent slots share a type.
            ScaffoldKt.a(
                null,
                null,
                bottomBar,
                null,
                null,
                0,
                color,
                0L,
                null,
                ComposableLambdaKt.b(
                    607494034,
                    MainScreenPaddingLambda(
                        pageIndex,
                        libraryViewModel,
                        playerViewModel,
                        paletteColors,
                        currentTrack,
                        isPlaying,
                        visualizerManager,
                        equalizerManager,
                        preferencesManager,
                        nowPlaying,
                        queueState,
                        repeatMode,
                        shuffleEnabled,
                        sessionCounter,
                        bassLevel,
                        trebleLevel,
                        eqEnabled,
                        lyricText,
                        trackList
                    ),
                    composer
                ),
                composer,
                806879616
            )
        } else {
            composer.A()
        }
    }
}
