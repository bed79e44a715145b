/*
 * Checks the header row's buttons and the volume bar on a fixed 411×891 dp screen, where the order
 * of clickable nodes stays stable: time row, "+", heart, queue arrow. Actions that go through the
 * view models finish on the main looper. The tests therefore idle that looper inside settle before
 * reading the repository, preferences or toasts.
 */
package com.example.beatpulse.ui.components.player

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.percentOffset
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp-xhdpi")
class PlayerHeaderTest {
    @get:Rule
    val rule = createComposeRule()

    private val queue = listOf(track(1, "Primera"), track(2, "Segunda"))

    /** Waits until [done], running the main looper, where the view models' coroutines resume. */
    private fun settle(done: () -> Boolean) = rule.waitUntil(5_000L) { shadowOf(Looper.getMainLooper()).idle(); done() }

    /**
     * Takes the first emission of the playlist's track flow and keeps only the ids.
     */
    private fun PlayerPage.playlistIds(playlistId: Long) = runBlocking { repository.getTracksForPlaylist(playlistId).first() }.map { it.id }

    @Test
    fun plusAddsThePlayingTrackToAPickedPlaylist() {
        val page = PlayerPage(rule, queue)
        // The playlist is created before the dialog opens, so it is among the choices.
        val listId = runBlocking { page.repository.createPlaylist("Mi lista") }
        // The header's buttons: the time row, "+", the heart, the queue arrow.
        rule.onAllNodes(hasClickAction())[1].performClick()
        settle { rule.onAllNodes(androidx.compose.ui.test.hasText("Mi lista")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Add to playlist").assertExists()
        rule.onNodeWithText("Mi lista").performClick()
        // Adding is asynchronous, so the test waits until the repository holds exactly track 1
        // before checking the toast.
        settle { page.playlistIds(listId) == listOf(1L) }
        rule.waitForIdle()
        assertEquals("Añadida a Mi lista", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("Add to playlist").assertDoesNotExist()
    }

    @Test
    fun heartTogglesTheFavouriteAndTheFavouritesPlaylist() {
        val page = PlayerPage(rule, queue)
        // The track row has to exist for the favourite flag to be stored on it.
        runBlocking { page.repository.insertTrack(queue[0]) }
        val heart = rule.onAllNodes(hasClickAction())[2]
        heart.performClick()
        // The flag, then the favourites playlist ("Favoritos", made on first use) holds the track.
        settle { page.library.favoriteTracks.value.map { it.id } == listOf(1L) && page.playlistIds(page.preferences.favoritesPlaylistId) == listOf(1L) }
        // This is read only after settling, because the favourites playlist and its stored id
        // exist once the first heart click has created them.
        val favId = page.preferences.favoritesPlaylistId
        assertEquals("Favoritos", runBlocking { page.repository.getPlaylistsFlow().first() }.single { it.playlistId == favId }.name)
        heart.performClick()
        settle { page.library.favoriteTracks.value.isEmpty() && page.playlistIds(favId).isEmpty() }
    }

    @Test
    fun volumeBarSetsThePlayersVolume() {
        val page = PlayerPage(rule, queue)
        // A click a quarter of the way across the bar sets the volume to 0.25, which TestPlayer
        // stores through handleSetVolume.
        rule.onNodeWithTag("player_volume").performTouchInput { click(percentOffset(0.25f, 0.5f)) }
        rule.waitForIdle()
        assertEquals(0.25f, page.player.volume, 0.01f)
    }
}
