package com.example.beatpulse

import androidx.compose.animation.AnimatedContentKt
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.media3.common.Player
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.service.EqualizerManager
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.components.player.PlayerViewModel
import com.example.beatpulse.ui.screens.LibraryViewModel
import com.example.beatpulse.visualizer.AudioVisualizerManager

/**
 * @brief Content of the main screen's 'Scaffold', switching pages with 'AnimatedContent'.
 * @details The displayed page is keyed on 'pageIndex': the unified library, the library or the player.
 */
internal class MainScreenPaddingLambda(
    private val pageIndex: MutableIntState,
    private val libraryViewModel: LibraryViewModel,
    private val playerViewModel: PlayerViewModel,
    private val paletteColors: MutableState<PaletteColors>,
    private val currentTrack: MutableState<TrackEntity?>,
    private val isPlaying: MutableState<Boolean>,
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
) : Function3<PaddingValues, Composer, Int, Unit> {
    /**
     * @brief Builds the 'AnimatedContent' block keyed on the current page index.
     * @details The page content itself is produced by [MainScreenPageTransitionLambda].
     * @param innerPadding PaddingValues provided by the parent 'Scaffold'.
     * @param composer Active Jetpack Compose composer.
     * @param changed Bit-field of changed flags for the parameters.
     */
    override fun invoke(
        innerPadding: PaddingValues,
        composer: Composer,
        changed: Int
    ) {
        // dirty starts as changed. When bits 1 and 2 (mask 6) are both clear, it ORs in 4 if
        // composer.T(innerPadding) is true, otherwise 2. For example, changed = 0 with T true
        // gives dirty = 4.
        var dirty: Int = changed
        if ((changed and 6) == 0) {
            dirty =
                changed or if (composer.T(innerPadding)) {
                    4
                } else {
                    2
                }
        }
        // Mask 19 (0b10011) keeps bits 0, 1 and 4. The body is skipped only when those bits equal
        // 18 and composer.u() is true. For example, dirty 18 may skip, while dirty 20 gives 20 and
        // 19 = 16, so it runs.
        if ((dirty and 19) != 18 || !composer.u()) {
            val page: Int = pageIndex.e()
            val fillSize: FillElement = SizeKt.c
            composer.U(-1502043861)
            var transitionSpec = composer.h()
            // The transition spec comes from androidx.room.d(8). It is built only when
            // composer.h() returns the sentinel and is then kept with composer.L.
            if (transitionSpec === Composer.Companion.a) {
                transitionSpec = androidx.room.d(8)
                composer.L(transitionSpec)
            }
            val transitionSpecFunction = transitionSpec as Function1<*, *>
            composer.K()
            val contentLambda =
                ComposableLambdaKt.b(
                    -1396682532,
                    MainScreenPageTransitionLambda(
                        innerPadding,
                        libraryViewModel,
                        playerViewModel,
                        paletteColors,
                        currentTrack,
                        isPlaying,
                        pageIndex,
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
                )
            // Content is keyed on the page value read from pageIndex.e(), with the label
            // "page_transition". The content lambda receives the target page and picks the screen.
            // The trailing 1597872 and 40 are flag ints.
            AnimatedContentKt.b(
                page,
                fillSize,
                transitionSpecFunction,
                null,
                "page_transition",
                null,
                contentLambda,
                composer,
                1597872,
                40
            )
        } else {
            composer.A()
        }
    }
}
