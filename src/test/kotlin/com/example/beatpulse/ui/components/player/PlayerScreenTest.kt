package com.example.beatpulse.ui.components.player

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.centerRight
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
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
        rule.onNodeWithTag("player_seek").performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        rule.waitForIdle()
        assertEquals(100_000L, page.player.currentPosition)
        rule.onNodeWithTag("player_cover").performTouchInput { doubleClick(centerRight - androidx.compose.ui.geometry.Offset(10f, 0f)) }
        rule.waitForIdle()
        assertEquals(110_000L, page.player.currentPosition)
    }

    @Test
    fun queueSheetPlaysThePickedTrack() {
        val page = PlayerPage(rule, queue)
        rule.onAllNodes(hasClickAction())[3].performClick()
        rule.onNodeWithText("Tercera").performClick()
        rule.waitForIdle()
        assertEquals(2, page.player.currentMediaItemIndex)
        rule.onNodeWithText("Tercera").assertIsDisplayed()
    }

    @Test
    fun lrcLinesFollowThePositionAndATappedLineSeeks() {
        val dir = java.nio.file.Files.createTempDirectory("lrc").toFile()
        java.io.File(dir, "song.lrc").writeText((0 until 20).joinToString("\n") { "[%02d:%02d.00]Linea $it".format(it * 10 / 60, it * 10 % 60) })
        val page = PlayerPage(rule, listOf(track(7, "Con letra", java.io.File(dir, "song.mp3").path)))
        rule.onNodeWithContentDescription("Letras").performClick()
        rule.onNodeWithText("Linea 0").assertIsDisplayed()
        rule.onNodeWithText("Linea 18").assertIsNotDisplayed()
        page.player.seekTo(181_000L)
        rule.mainClock.advanceTimeBy(2_000L)
        rule.waitForIdle()
        rule.onNodeWithText("Linea 18").assertIsDisplayed()
        rule.onNodeWithText("Linea 17").performClick()
        assertEquals(170_000L, page.player.currentPosition)
    }
}
