/*
 * Exercises the main player screen through PlayerPage and its TestPlayer: title display, seeking
 * by bar, double tap and lyric line, the queue sheet, the sleep timer, repeat modes, the A-B loop
 * and the support card. The TestPlayer's position moves only when seeked. Tests therefore seek it
 * directly and then advance the compose clock so the screen's position tracking catches up.
 * Settings-sheet buttons are found by their place relative to the A-B button, so their order in
 * the sheet matters.
 */
package com.example.beatpulse.ui.components.player

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.centerRight
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.media3.common.Player
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp-xhdpi")
class PlayerScreenTest {
    @get:Rule
    val rule = createComposeRule()

    private val queue = listOf(track(1, "Primera"), track(2, "Segunda"), track(3, "Tercera"))

    @Test
    fun showsThePlayingTrack() {
        PlayerPage(rule, queue)
        rule.onNodeWithText("Primera").assertIsDisplayed()
        rule.onNodeWithText("Artist 1").assertIsDisplayed()
    }

    @Test
    fun seekBarAndDoubleTapSeek() {
        val page = PlayerPage(rule, queue)
        // Half of the 200 000 ms track made by track(): SetProgress 0.5 seeks to 100 000 ms.
        rule.onNodeWithTag("player_seek").performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        rule.waitForIdle()
        assertEquals(100_000L, page.player.currentPosition)
        // A double tap near the right edge of the cover jumps forward: 100 000 + 10 000 = 110 000
        // ms.
        rule.onNodeWithTag("player_cover").performTouchInput { doubleClick(centerRight - androidx.compose.ui.geometry.Offset(10f, 0f)) }
        rule.waitForIdle()
        assertEquals(110_000L, page.player.currentPosition)
    }

    @Test
    fun queueSheetPlaysThePickedTrack() {
        val page = PlayerPage(rule, queue)
        // Clickable node 3 is the header's queue arrow.
        rule.onAllNodes(hasClickAction())[3].performClick()
        rule.onNodeWithText("Tercera").performClick()
        rule.waitForIdle()
        // The page's track callback seeks to the picked track's queue index, and Tercera is index
        // 2.
        assertEquals(2, page.player.currentMediaItemIndex)
        // onNodeWithText fails when several nodes match, so a single Tercera means the sheet has
        // closed and the header shows the picked track.
        rule.onNodeWithText("Tercera").assertIsDisplayed()
    }

    @Test
    fun lrcLinesFollowThePositionAndATappedLineSeeks() {
        val dir = java.nio.file.Files.createTempDirectory("lrc").toFile()
        java.io.File(dir, "song.lrc").writeText((0 until 60).joinToString("\n") { "[%02d:%02d.00]Linea $it".format(it * 3 / 60, it * 3 % 60) })
        // The lyrics are found beside the track file: song.mp3 sits in the same folder as
        // song.lrc.
        val page = PlayerPage(rule, listOf(track(7, "Con letra", java.io.File(dir, "song.mp3").path)))
        rule.onNodeWithContentDescription("Letras").performClick()
        // The lines are read from the file on the IO dispatcher.
        rule.waitUntil(5_000L) { rule.onAllNodes(hasText("Linea 0")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Linea 0").assertIsDisplayed()
        rule.onNodeWithText("Linea 55").assertIsNotDisplayed()
        page.player.seekTo(166_000L)
        rule.mainClock.advanceTimeBy(2_000L)
        rule.waitForIdle()
        rule.onNodeWithText("Linea 55").assertIsDisplayed()
        rule.onNodeWithText("Linea 54").performClick()
        // Tapping a line seeks to its timestamp.
        assertEquals(162_000L, page.player.currentPosition)
    }

    @Test
    fun sleepTimerDialogSetsTheCountdown() {
        val page = PlayerPage(rule, queue)
        rule.onNodeWithContentDescription("Timer").performClick()
        rule.onNodeWithText("Exact timer").performClick()
        // Each +5m adds five minutes through the page's sleep callback: 5 + 5 = 10.
        rule.onNodeWithText("+5m").performClick()
        rule.onNodeWithText("+5m").performClick()
        assertEquals(10, page.sleepMinutes)
        rule.onNodeWithText("Turn off").performClick()
        assertEquals(0, page.sleepMinutes)
    }

    /**
     * Opens the options sheet and clicks the node that sits offsetFromAb places before the A-B
     * button (the clickable node whose first text is 0) among all clickable nodes; 0 clicks the
     * A-B button itself. Any reordering of the sheet's buttons changes which one is hit.
     */
    private fun openSettingsAndClick(offsetFromAb: Int) {
        rule.onNodeWithContentDescription("More Options").performClick()
        val buttons = rule.onAllNodes(hasClickAction())
        // indexOfFirst returns -1 when no such node is shown.
        val ab = buttons.fetchSemanticsNodes().indexOfFirst { it.config.getOrElseNullable(SemanticsProperties.Text) { null }?.firstOrNull()?.text == "0" }
        buttons[ab - offsetFromAb].performClick()
        rule.waitForIdle()
    }

    @Test
    fun repeatOneFromTheSettingsSheet() {
        val page = PlayerPage(rule, queue)
        // Three places before the A-B button is repeat one, and the chosen mode reaches both the
        // player and the view model.
        openSettingsAndClick(3)
        assertEquals(Player.REPEAT_MODE_ONE, page.player.repeatMode)
        assertEquals(Player.REPEAT_MODE_ONE, page.viewModel.repeatMode.value)
    }

    @Test
    fun abLoopReturnsToAAtB() {
        val page = PlayerPage(rule, queue)
        openSettingsAndClick(0)
        // Accepting the dialog's points turns the loop on.
        rule.onNodeWithText("Accept").performClick()
        assertTrue(page.viewModel.abRepeatModeEnabled.value)
        page.player.seekTo(30_000L)
        rule.mainClock.advanceTimeBy(500L)
        rule.waitForIdle()
        // 30 s lies inside the loop, so the position is left alone.
        assertEquals(30_000L, page.player.currentPosition)
        page.player.seekTo(100_500L)
        rule.mainClock.advanceTimeBy(500L)
        rule.waitForIdle()
        // 100.5 s lies past B, so the loop seeks back to A at 0.
        assertEquals(0L, page.player.currentPosition)
        // Choosing a repeat mode (off) ends the loop: the player plays on past B.
        openSettingsAndClick(1)
        assertFalse(page.viewModel.abRepeatModeEnabled.value)
        page.player.seekTo(100_500L)
        rule.mainClock.advanceTimeBy(500L)
        rule.waitForIdle()
        // With the loop off, a position past B is kept.
        assertEquals(100_500L, page.player.currentPosition)
    }


    @Test
    fun supportCardOpensItsPage() {
        PlayerPage(rule, queue)
        // With a manual clock, each 500 ms step lets the card and its dialog animate before the
        // next action.
        rule.mainClock.autoAdvance = false
        rule.onNodeWithContentDescription("Apoyo y Sugerencias").performClick()
        rule.mainClock.advanceTimeBy(500L)
        rule.onNodeWithText("Patreon").performClick()
        rule.mainClock.advanceTimeBy(500L)
        // The opened link is read from the intents Robolectric records as started.
        val opened = org.robolectric.Shadows.shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals("https://www.patreon.com/c/example-dev/membership", opened.dataString)
        // The dialog closes once the link has been opened.
        rule.onNodeWithText("Patreon").assertDoesNotExist()
    }
}
