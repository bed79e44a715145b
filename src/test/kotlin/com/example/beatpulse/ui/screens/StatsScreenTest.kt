/*
 * Seeds a MusicRepository with three tracks and five plays, composes StatsScreen, and checks the
 * totals tiles and the top song. It then adds plays and expects the refresh button to bring in the
 * new figures. StatsScreen takes no view model argument. So the test creates a StatsViewModel over
 * this repository in its own ViewModelStoreOwner and provides that owner through
 * LocalViewModelStoreOwner before composing.
 */
package com.example.beatpulse.ui.screens

import android.app.Application
import android.content.Context
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.test.core.app.ApplicationProvider
import com.example.beatpulse.data.MusicRepository
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors
import com.polonio.duwave.R
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatsScreenTest {
    @get:Rule
    val rule = createComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val repository = MusicRepository(context)

    /** A value shown with its label (a totals or counts tile). */
    private fun tile(value: String, label: Int) = hasText(value) and hasText(context.getString(label))

    /**
     * Rank, title and the " · " separator must all sit in one node, so the title appearing alone
     * elsewhere does not count as the top song.
     */
    private fun topSong(title: String) = hasText("#1") and hasText(title) and hasText(" · ", substring = true)

    /** Waits until the list, scrolled to it, shows a node that [matcher] finds. */
    private fun waitFor(matcher: SemanticsMatcher) = rule.waitUntil(5_000) {
        // performScrollToNode throws while no node matches. runCatching turns each try into true
        // or false, and waitUntil retries for up to 5 s.
        runCatching { rule.onNode(hasScrollAction()).performScrollToNode(matcher) }.isSuccess
    }

    @Test
    fun showsTotalsCountsAndTopSongAndRefreshPicksUpANewPlay() {
        runBlocking {
            repository.insertTrack(TrackEntity(1, "Alpha", "Ana", "Uno", 60_000, "/m/a.mp3", "/m"))
            repository.insertTrack(TrackEntity(2, "Beta", "Ana", "Dos", 120_000, "/m/b.mp3", "/m"))
            repository.insertTrack(TrackEntity(3, "Gamma", "Bruno", "Dos", 180_000, "/m/c.mp3", "/m"))
            // Gamma gets no plays but still counts toward the 3 tracks, the 2 artists (Ana, Bruno)
            // and the 2 albums (Uno, Dos).
            repeat(3) { repository.recordPlay(2) }
            repository.recordPlay(1)
        }
        val owner = object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }
        // Created before composition, so the owner already holds this instance, built with the
        // repository, when the screen asks for a StatsViewModel.
        ViewModelProvider(owner, viewModelFactory { initializer { StatsViewModel(repository) } })[StatsViewModel::class.java]
        rule.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                StatsScreen(PaletteColors(), PreferencesManager.getInstance(context))
            }
        }
        // 4 plays, 3 × 2 min + 1 min listened; 3 tracks by 2 artists on 2 albums.
        waitFor(tile("4", R.string.stats_total_plays))
        waitFor(tile("7 min", R.string.stats_listening_time))
        waitFor(tile("3", R.string.stats_tracks))
        waitFor(tile("2", R.string.stats_artists))
        waitFor(tile("2", R.string.stats_albums))
        waitFor(topSong("Beta"))

        // Alpha now has 4 plays against Beta's 3, so the total becomes 7 and Alpha moves to #1.
        runBlocking { repeat(3) { repository.recordPlay(1) } }
        // The earlier waits scrolled down the list, so this goes back to the top, where the
        // refresh button is.
        rule.onNode(hasScrollAction()).performScrollToIndex(0)
        rule.onNodeWithContentDescription(context.getString(R.string.stats_refresh)).performClick()
        waitFor(tile("7", R.string.stats_total_plays))
        waitFor(topSong("Alpha"))
    }
}
