/*
 * Checks how player settings held in the view model and in preferences change the cover and the
 * gestures around it. Most tests set a view-model value directly, wait for the screen to follow,
 * and read the vinyl's presence from its player_vinyl tag. The swipe test instead binds the
 * playback service and plays tracks taken from a MediaStore stub. It does so because the
 * next-track action acts on the view model's own player, not on the page's TestPlayer.
 */
package com.example.beatpulse.ui.components.player

import android.app.Application
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertWidthIsEqualTo
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import com.example.beatpulse.stubs.MediaStoreStub
import com.example.beatpulse.stubs.bindPlaybackService
import com.example.beatpulse.stubs.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp-xhdpi")
class PlayerSettingsTest {
    @get:Rule
    val rule = createComposeRule()

    private val queue = listOf(track(1, "Primera"), track(2, "Segunda"), track(3, "Tercera"))

    /**
     * True while any node tagged player_vinyl is in the tree; fetchSemanticsNodes does not fail
     * when there are none.
     */
    private fun vinylShown() = rule.onAllNodesWithTag("player_vinyl").fetchSemanticsNodes().isNotEmpty()

    @Test
    fun cleanUiHidesTheStatusIndicators() {
        val page = PlayerPage(rule, queue)
        page.player.shuffleModeEnabled = true
        rule.onNodeWithContentDescription("Shuffle").assertIsDisplayed()
        // Clean UI hides the shuffle indicator even though shuffle is on.
        page.viewModel.cleanUiMode.value = true
        rule.onNodeWithContentDescription("Shuffle").assertDoesNotExist()
    }

    @Test
    fun withCoverDragOffADragOnTheCoverNeitherSeeksNorOpensTheQueue() {
        val page = PlayerPage(rule, queue)
        // These are the same drag and swipe that seek and open the queue in VinylDragTest. With
        // cover drag off they do neither: no seek, no gesture flag, no queue.
        page.viewModel.coverDragEnabled.value = false
        rule.onNodeWithTag("player_cover").performTouchInput {
            down(center + Offset(-200f, -150f))
            repeat(4) { moveBy(Offset(100f, 0f)) }
            up()
            down(center + Offset(0f, 200f))
            moveBy(Offset(0f, -60f))
            up()
        }
        rule.waitForIdle()
        assertEquals(0L, page.player.currentPosition)
        assertFalse(page.preferences.getHasUsedVinylSeekGesture())
        rule.onNodeWithText("Tercera").assertDoesNotExist()
    }

    @Test
    fun theCoverShowsAlwaysOnlyWhilePausedOrNever() {
        val page = PlayerPage(rule, queue)
        // Mode 1 shows the vinyl only while paused, mode 2 never shows it, and mode 0 always shows
        // it, as the steps below trace.
        page.viewModel.coverVisibilityMode.value = 1
        rule.waitUntil { vinylShown() }
        page.player.play()
        rule.waitUntil(5_000) { !vinylShown() }
        page.player.pause()
        rule.waitUntil(5_000) { vinylShown() }
        page.viewModel.coverVisibilityMode.value = 2
        rule.waitUntil { !vinylShown() }
        page.viewModel.coverVisibilityMode.value = 0
        page.player.play()
        // The test waits for the playing state so that the final check happens where mode 1 would
        // hide the vinyl.
        rule.waitUntil(5_000) { page.player.isPlaying }
        rule.waitForIdle()
        assertTrue(vinylShown())
    }

    @Test
    fun theCoverScaleSizesTheCover() {
        val page = PlayerPage(rule, queue)
        // At scale 1 the vinyl is 160 dp wide, and scale 2 doubles it to 320 dp.
        rule.onNodeWithTag("player_vinyl").assertWidthIsEqualTo(160.dp)
        page.viewModel.coverScale.value = 2f
        rule.onNodeWithTag("player_vinyl").assertWidthIsEqualTo(320.dp)
    }

    @Test
    fun aHorizontalSwipeOverTheVisualizerGoesToTheNextTrack() {
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<Application>()
        // The service is destroyed in finally, so it does not outlive a failing test.
        val service = bindPlaybackService(app)
        try {
            val page = PlayerPage(rule, queue)
            val store = MediaStoreStub.install()
            // Adds three stub audio entries that share folder, artist and album, keeping the ids
            // that addAudio returns.
            val ids = listOf("Uno", "Dos", "Tres").map { store.addAudio("Music", it, "Ana", "Disco", 5) }
            // The scan copies the stub entries into the repository, so the rows can then be
            // fetched by those ids.
            val tracks = runBlocking { page.repository.scanMediaStore(); ids.map { page.repository.getTrackById(it)!! } }
            page.viewModel.playTrack(tracks[0], tracks)
            // The view model's player comes from the bound service, not from page.player, so
            // readiness is polled on it.
            idleUntil { page.viewModel.playerState.value?.playbackState == Player.STATE_READY }
            // Paused on the first track: the stand-in's short tracks may have ended meanwhile.
            val player = page.viewModel.playerState.value!!
            player.pause()
            player.seekTo(0, 0L)
            idleUntil { !player.isPlaying && page.viewModel.currentTrack.value == tracks[0] }
            // From the margin beside the cover, over the backdrop: past the slop and 80 px once.
            rule.onRoot().performTouchInput { swipe(Offset(10f, centerY), Offset(140f, centerY)) }
            idleUntil { page.viewModel.currentTrack.value == tracks[1] }
            // The skip moved the player itself as well as the view model's current track.
            assertEquals(1, player.currentMediaItemIndex)
        } finally {
            service.destroy()
        }
    }
}
