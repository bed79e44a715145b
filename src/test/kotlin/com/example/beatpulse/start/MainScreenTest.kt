/*
 * Exercises MainActivity's main screen on the scanned sample library. The bottom bar and Ctrl+M
 * switch pages, and the page shown is saved when the activity stops. The tag editor renames the
 * playing track everywhere it shows, the exact sleep timer counts down, toasts reach the system,
 * and a language switch recreates the activity. Every test first waits with settle, which also
 * turns auto-advance off, so every later step moves the main clock by hand.
 */
package com.example.beatpulse.start

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.withKeyDown
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import com.example.beatpulse.LanguageSwitchAction
import com.example.beatpulse.MainActivity
import com.example.beatpulse.R
import com.example.beatpulse.data.PreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val device = DeviceRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(device).around(compose)

    /**
     * A getter, so every use reads through the activity the compose rule holds at that moment.
     */
    private val prefs get() = PreferencesManager.getInstance(compose.activity)

    /** Leaves the screen, so the activity saves the page it shows. */
    private fun savedPage(): Int {
        // Stopping to CREATED is what saves the page, so this step must come before the preference
        // is read.
        compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        return prefs.lastMainScreenPage
    }

    @Test
    fun theBarSwitchesPagesAndTheLastPageIsSaved() {
        compose.settle("Los Rayos")
        compose.onNodeWithText("Reproductor").performClick()
        compose.mainClock.advanceTimeBy(1_000)
        // "Reproductor" is the bar's entry for page 2, the player page.
        assertEquals(2, savedPage())
    }

    @Test
    fun theTagEditorRenamesThePlayingTrack() {
        compose.settle("Los Rayos")
        // Opening "Los Rayos" lists its tracks; tapping "Trueno" plays it, after which the "Edit
        // Track" button appears.
        compose.onNodeWithText("Los Rayos").performClick()
        compose.settle("Trueno")
        compose.onNodeWithText("Trueno").performClick()
        compose.settle(hasContentDescription("Edit Track"))
        compose.onNodeWithContentDescription("Edit Track").performClick()
        compose.mainClock.advanceTimeBy(500)
        // The title shows both as a label and in the editor's text field; adding hasSetTextAction
        // picks the editable one.
        compose.onNode(hasText("Trueno") and hasSetTextAction()).performTextReplacement("Relámpago")
        compose.onNodeWithText("Guardar").performClick()
        compose.mainClock.advanceTimeBy(1_000)
        // The header and the mini player show the saved title.
        compose.onAllNodesWithText("Relámpago").onFirst().assertExists()
        // Once the rename is saved, no node may still show the old title.
        compose.onNodeWithText("Trueno").assertDoesNotExist()
    }

    @Test
    fun theExactTimerCountsTheSecondsLeft() {
        compose.settle("Los Rayos")
        compose.onNodeWithText("Reproductor").performClick()
        compose.settle(hasContentDescription("Timer"))
        // Once the page has slid in, a swipe scrolls the tool row to the timer, its last button.
        compose.mainClock.advanceTimeBy(1_000)
        // The swipe starts on "Palette" and ends 200 px left of that node's left edge, which
        // scrolls the tool row far enough for "Timer" to be clicked.
        compose.onNodeWithContentDescription("Palette").performTouchInput { swipeLeft(endX = left - 200f) }
        compose.mainClock.advanceTimeBy(1_000)
        compose.onNodeWithContentDescription("Timer").performClick()
        compose.settle("Temporizador exacto")
        compose.onNodeWithText("Temporizador exacto").performClick()
        compose.settle("+5m")
        compose.onNodeWithText("+5m").performClick()
        // settle polls in 100 ms steps until the label reads 00:04:58, so the five added minutes
        // must actually be counting down, not merely shown.
        compose.settle("00:04:58")
    }

    @Test
    fun aToastShows() {
        compose.settle("Los Rayos")
        prefs.showToast("Añadida a Favoritos")
        // The toast is posted asynchronously; advancing the clock and waiting for idle let it show
        // before ShadowToast reads the latest text.
        compose.mainClock.advanceTimeBy(200)
        compose.waitForIdle()
        assertEquals("Añadida a Favoritos", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aShortcutKeyChangesThePage() {
        compose.settle("Los Rayos")
        // Ctrl+M is the player page's shortcut.
        compose.onRoot().onChildren().onFirst().performKeyInput {
            withKeyDown(Key.CtrlLeft) { pressKey(Key.M) }
        }
        compose.mainClock.advanceTimeBy(500)
        assertEquals(2, savedPage())
    }

    @Test
    fun switchingTheLanguageRecreatesTheActivityInIt() {
        compose.settle("Inicio")
        // The switch recreates the activity, so it runs on the UI thread; index 2 selects the
        // language whose start tab reads "Início".
        compose.runOnUiThread { LanguageSwitchAction(prefs, compose.activity, 2).invoke() }
        compose.settle("Início")
        // The texts read through the application context (recommendation titles, toasts) follow it too.
        assertEquals("Músicas em alta", compose.activity.application.getString(R.string.trending_music))
    }
}
