/*
 * Tests player-screen pieces in isolation on a fixed 411×891 dp screen. The equalizer's bass knob
 * and gain slider write into EqualizerManager. The visualizer style chip stores its choice in
 * preferences and briefly shows its name. The shuffle indicator and the skip hint follow the
 * player. The pure functions behind the knob and the slider map touch positions onto value ranges.
 * The UI tests compose PlayerPage over a two-track queue; the last test needs no composition.
 */
package com.example.beatpulse.ui.components.player

import android.app.Application
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.centerLeft
import androidx.compose.ui.test.click
import androidx.compose.ui.test.centerRight
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.topCenter
import androidx.compose.ui.unit.IntSize
import androidx.test.core.app.ApplicationProvider
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.service.EqualizerManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp-xhdpi")
class PlayerBitsTest {
    @get:Rule
    val rule = createComposeRule()

    private val queue = listOf(track(1, "Primera"), track(2, "Segunda"))

    @Test
    fun knobAndThickSliderSetTheEffectLevels() {
        // The manager is attached to a session before the content is shown and released at the end
        // of the test.
        val manager = EqualizerManager(PreferencesManager.getInstance(ApplicationProvider.getApplicationContext())).apply { attachToSession(5) }
        rule.setContent {
            EqualizerContent(manager, Color.Magenta, Color.DarkGray, manager.bandLevels.collectAsState().value,
                emptyList(), -1, manager.globalGain.collectAsState().value, manager.bassLevel.collectAsState().value, 0, 0, 0)
        }
        // Dragged round from the left to the top: half of the sweep.
        rule.onNodeWithContentDescription("Bass boost").performScrollTo().performTouchInput { swipe(centerLeft, topCenter) }
        // The knob's sweep runs from bottom-left through the top to bottom-right, so a drag ending
        // at the top gives half of it: 500.
        assertEquals(500, manager.bassLevel.value)
        rule.onNodeWithContentDescription("Global gain").performScrollTo().performTouchInput { click(percentOffset(0.75f, 0.5f)) }
        // A click at three quarters of the slider's width sets 750, so the value follows the touch
        // position across the width.
        assertEquals(750, manager.globalGain.value)
        manager.release()
    }

    @Test
    fun styleChipSetsTheVisualizerStyleAndShowsItsName() {
        val page = PlayerPage(rule, queue)
        rule.onNodeWithContentDescription("More Options").performClick()
        rule.waitUntil { rule.onAllNodesWithText("RINGS").fetchSemanticsNodes().isNotEmpty() }
        // The chosen chip pulses while its name shows.
        rule.mainClock.autoAdvance = false
        rule.onNodeWithText("RINGS").performClick()
        rule.mainClock.advanceTimeBy(300L)
        assertEquals("RINGS", page.preferences.getVisualizerStyle())
        rule.onNodeWithText("Modo: RINGS").assertExists()
        rule.mainClock.advanceTimeBy(2_000L)
        rule.onNodeWithText("Modo: RINGS").assertDoesNotExist()
        rule.onNodeWithText("1 combined wave").performClick()
        rule.mainClock.advanceTimeBy(300L)
        // Choosing "1 combined wave" sets the visualizer archetype to 1.
        assertEquals(1, page.visualizer.archetype.value)
    }

    @Test
    fun indicatorsFollowShuffleAndTheHintLeavesOnceUsed() {
        val page = PlayerPage(rule, queue)
        rule.onNodeWithText("Double-tap a side of the cover to skip 10 s").assertIsDisplayed()
        rule.onNodeWithContentDescription("Shuffle").assertDoesNotExist()
        // The shuffle icon is only composed while shuffle is on; waitForIdle lets the change
        // recompose before the check.
        page.player.shuffleModeEnabled = true
        rule.waitForIdle()
        rule.onNodeWithContentDescription("Shuffle").assertIsDisplayed()
        // The double-tap lands 10 px inside the right edge of the cover, on its right side; using
        // the skip removes the hint.
        rule.onNodeWithTag("player_cover").performTouchInput { doubleClick(centerRight - Offset(10f, 0f)) }
        rule.mainClock.advanceTimeBy(1_000L)
        rule.onNodeWithText("Double-tap a side of the cover to skip 10 s").assertDoesNotExist()
    }

    @Test
    fun knobAngleAndSliderPositionGiveTheValue() {
        val knob = IntSize(100, 100)
        // The sweep is 270° from bottom-left (0) through left (1/6), top (1/2) and right (5/6) to
        // bottom-right (1); on 0..270 the right edge gives 5/6 × 270 = 225.
        assertEquals(0.5f, calculateKnobValue(Offset(50f, 0f), knob, 0f..1f), 1e-4f)
        assertEquals(0f, calculateKnobValue(Offset(0f, 100f), knob, 0f..1f), 1e-4f)
        assertEquals(1f, calculateKnobValue(Offset(100f, 100f), knob, 0f..1f), 1e-4f)
        assertEquals(225f, calculateKnobValue(Offset(100f, 50f), knob, 0f..270f), 1e-2f)
        // Below the centre, past the ends of the sweep, the knob stays at its nearest end.
        assertEquals(0f, calculateKnobValue(Offset(49f, 100f), knob, 0f..1f), 1e-4f)
        // 75 of 100 px onto 0.5..1.5 gives 0.5 + 0.75 × 1.0 = 1.25; positions before 0 or past the
        // width clamp to the ends of the range.
        assertEquals(1.25f, normalizedSliderValue(75f, 0.5f..1.5f, 100f), 1e-4f)
        assertEquals(0.5f, normalizedSliderValue(-20f, 0.5f..1.5f, 100f), 1e-4f)
        assertEquals(1.5f, normalizedSliderValue(130f, 0.5f..1.5f, 100f), 1e-4f)
    }
}
