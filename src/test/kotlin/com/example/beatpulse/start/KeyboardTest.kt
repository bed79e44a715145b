/*
 * Drives MainActivity with keyboard input. Arrow keys move between the main pages, Ctrl shortcuts
 * open pages and sheets, and Tab and Escape start and end focus navigation over the library tabs.
 * DeviceRule is the outer rule, so permissions, media store and playback service are ready before
 * the compose rule launches the activity. AppFocusManager holds app-wide state, so resetFocus
 * clears it on both sides of every test. Keys go through keys(), which lets each handler's state
 * changes reach the frames that follow before the next key arrives.
 */
package com.example.beatpulse.start

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.KeyInjectionScope
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.withKeyDown
import androidx.lifecycle.Lifecycle
import com.example.beatpulse.MainActivity
import com.example.beatpulse.core.focus.AppFocusManager
import com.example.beatpulse.data.PreferencesManager
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KeyboardTest {
    private val device = DeviceRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(device).around(compose)

    /** AppFocusManager is app-wide: no section or shortcut carries over to or from another test. */
    @Before
    @After
    fun resetFocus() {
        AppFocusManager.pendingShortcut.value = null
        AppFocusManager.focusedSection.value = null
        AppFocusManager.tabNavigationActive.value = false
    }

    /** Presses [input]; the idle main looper hands the handlers' state changes on to the next frames. */
    private fun keys(input: KeyInjectionScope.() -> Unit) {
        // Key events are sent through the first child of the root node.
        compose.onRoot().onChildren().onFirst().performKeyInput(input)
        compose.waitForIdle()
        // settle turns auto-advance off, so the clock is moved by hand; the 500 ms give the page
        // change frames to run.
        compose.mainClock.advanceTimeBy(500)
    }

    @Test
    fun theArrowKeysSwitchThePage() {
        compose.settle("Los Rayos")
        keys { pressKey(Key.DirectionRight) }
        keys { pressKey(Key.DirectionRight) }
        keys { pressKey(Key.DirectionLeft) }
        // Moving to CREATED makes the activity save its page. Right, right, left from page 0 goes
        // 0 → 1 → 2 → 1, so the saved page is 1.
        compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        assertEquals(1, PreferencesManager.getInstance(compose.activity).lastMainScreenPage)
    }

    @Test
    fun theTimerShortcutOpensTheSleepTimerSheet() {
        compose.settle("Los Rayos")
        // Ctrl+T is the sleep timer's shortcut, on the player page.
        keys { withKeyDown(Key.CtrlLeft) { pressKey(Key.T) } }
        compose.settle("Temporizador exacto")
        // The shortcut is consumed once its sheet opens, so pendingShortcut is back to null.
        assertEquals(null, AppFocusManager.pendingShortcut.value)
    }

    @Test
    fun aShortcutFromTheLibraryPageShowsItsPage() {
        compose.settle("Los Rayos")
        keys { pressKey(Key.DirectionRight) }
        // Ctrl+M, the player page's shortcut, from page 1.
        keys { withKeyDown(Key.CtrlLeft) { pressKey(Key.M) } }
        // The "Player Settings" node only exists once the player page is shown, so finding it
        // proves the shortcut switched pages.
        compose.onNodeWithContentDescription("Player Settings").assertExists()
    }

    @Test
    fun tabFocusesTheLibraryTabsAndEscapeEndsIt() {
        compose.settle("Los Rayos")
        keys { pressKey(Key.Tab) }
        compose.onNodeWithText("Artista").assertIsFocused()
        // Escape ends the Tab navigation: the next Tab starts again at the first section, and the
        // shortcuts still work after it.
        keys { pressKey(Key.Escape) }
        keys { pressKey(Key.Tab) }
        // Finding "Artista" focused again shows that Escape reset the Tab navigation to its first
        // section instead of moving on from it.
        compose.onNodeWithText("Artista").assertIsFocused()
        keys { pressKey(Key.Escape) }
        keys { withKeyDown(Key.CtrlLeft) { pressKey(Key.M) } }
        compose.onNodeWithContentDescription("Player Settings").assertExists()
    }
}
