/*
 * Renders the main screen's page area in the Scaffold content slot by handing the current page
 * number from pageIndex to AnimatedContent. The page body for each target value comes from
 * MainScreenPage, which gets the same state holders as this class, pageIndex among them, so a page
 * can switch to another page by writing that holder. Writing pageIndex recomposes this function,
 * and AnimatedContent then fades from the old page to the new one. The cross-fade spec is built
 * once and kept in the composer's slot table. The startReplaceGroup and endReplaceGroup calls
 * around it must stay paired.
 */
package com.example.beatpulse

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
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
 * @brief Content of the main screen's 'Scaffold', switching pages with 'AnimatedContent'.
 * @details The displayed page is keyed on 'pageIndex': the unified library, the library or the player.
 */
internal class MainScreenPages(
    private val pageIndex: MutableIntState,
    private val libraryViewModel: LibraryViewModel,
    private val playerViewModel: PlayerViewModel,
    private val paletteColors: MutableState<PaletteColors>,
    private val currentTrack: MutableState<TrackEntity?>,
    private val isPlaying: MutableState<Boolean>,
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
) : Function3<PaddingValues, Composer, Int, Unit> {
    /**
     * @brief Builds the 'AnimatedContent' block keyed on the current page index.
     * @details The page content itself is produced by [MainScreenPage].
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
        // composer.changed(innerPadding) is true, otherwise 2. For example, changed = 0 with T true
        // gives dirty = 4.
        var dirty: Int = changed
        // When the caller has already set either bit, its verdict on innerPadding is kept and
        // composer.changed is not asked.
        if ((changed and 6) == 0) {
            dirty =
                changed or if (composer.changed(innerPadding)) {
                    4
                } else {
                    2
                }
        }
        // Mask 19 (0b10011) keeps bits 0, 1 and 4. The body is skipped only when those bits equal
        // 18 and composer.skipping is true. For example, dirty 18 may skip, while dirty 20 gives 20 and
        // 19 = 16, so it runs.
        if ((dirty and 19) != 18 || !composer.skipping) {
            // Reading intValue during composition subscribes this scope to pageIndex, so a later
            // write recomposes it and passes the new value as targetState.
            val page: Int = pageIndex.intValue
            val fillSize: Modifier = Modifier.fillMaxSize()
            // The group's key ties the remembered spec to this position, and the endReplaceGroup
            // below must close the group before any sibling group starts.
            composer.startReplaceGroup(-1502043861)
            var transitionSpec = composer.rememberedValue()
            // The transition spec cross-fades the pages. It is built only when the slot holds the
            // sentinel and is then kept.
            if (transitionSpec === Composer.Empty) {
                // The lambda captures nothing, so the one stored instance stays valid for every
                // page change. togetherWith runs the fade-in and the fade-out at the same time,
                // which gives a cross-fade.
                transitionSpec = { _: AnimatedContentTransitionScope<Int> -> fadeIn() togetherWith fadeOut() }
                composer.updateRememberedValue(transitionSpec)
            }
            @Suppress("UNCHECKED_CAST")
            val transitionSpecFunction = transitionSpec as AnimatedContentTransitionScope<Int>.() -> ContentTransform
            composer.endReplaceGroup()
            // MainScreenPage is a plain function object, so the double cast presents it to Compose
            // as content with an AnimatedContentScope receiver and the target page as its
            // argument. It also gets innerPadding so each page can apply it.
            @Suppress("UNCHECKED_CAST")
            val contentLambda =
                (
                    MainScreenPage(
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
                    ) as Function4<AnimatedContentScope, Int, Composer, Int, Unit>
                ) as @Composable AnimatedContentScope.(Int) -> Unit
            // Content is keyed on the page value read from pageIndex.intValue, with the label
            // "page_transition". The content lambda receives the target page and picks the screen.
            val pages: @Composable () -> Unit = {
                AnimatedContent(
                    targetState = page,
                    modifier = fillSize,
                    transitionSpec = transitionSpecFunction,
                    label = "page_transition",
                    content = asComposable(rememberComposableLambda(-1396682532, true, contentLambda))
                )
            }
            // The block is called at once with this composer and changed 0, so AnimatedContent is
            // composed inside the current group.
            @Suppress("UNCHECKED_CAST")
            (pages as Function2<Composer, Int, Unit>).invoke(composer, 0)
        } else {
            // Nothing relevant changed, so the pages composed earlier are kept as they are.
            composer.skipToGroupEnd()
        }
    }
}
