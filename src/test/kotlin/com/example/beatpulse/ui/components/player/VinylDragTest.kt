/*
 * Checks the cover's drag gestures. Turning a finger around the cover seeks, at two minutes per
 * full turn, and an upward swipe in the lower half opens the queue. Angles are measured from the
 * cover's centre in screen coordinates, so rising degrees run clockwise and count as forward.
 */
package com.example.beatpulse.ui.components.player

import android.app.Application
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.TouchInjectionScope
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.math.cos
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp-xhdpi")
class VinylDragTest {
    @get:Rule
    val rule = createComposeRule()

    private val queue = listOf(track(1, "Primera"), track(2, "Segunda"), track(3, "Tercera"))

    /** A point 250 px from the cover's centre at [deg] degrees (0 = right, 90 = below). */
    private fun TouchInjectionScope.at(deg: Int) =
        center + Offset(250f * cos(Math.toRadians(deg.toDouble())).toFloat(), 250f * sin(Math.toRadians(deg.toDouble())).toFloat())

    /** Turns a finger around the cover in 10° steps; the first step only picks the gesture. */
    private fun turn(degrees: IntProgression) {
        rule.onNodeWithTag("player_cover").performTouchInput {
            down(at(degrees.first))
            degrees.drop(1).forEach { moveTo(at(it)) }
            up()
        }
        rule.waitForIdle()
    }

    @Test
    fun horizontalDragOnTheCoverSeeksOnRelease() {
        val page = PlayerPage(rule, queue)
        val cover = rule.onNodeWithTag("player_cover")
        cover.performTouchInput {
            down(center + Offset(-200f, -150f))
            repeat(4) { moveBy(Offset(100f, 0f)) }
        }
        rule.waitForIdle()
        // Nothing seeks while the finger is still down.
        assertEquals(0L, page.player.currentPosition)
        cover.performTouchInput { up() }
        rule.waitForIdle()
        // From the first move (236°) to the release point (323°) over the top: forward, 2 min a turn.
        assertEquals(28_940.0, page.player.currentPosition.toDouble(), 20.0)
        assertTrue(page.preferences.getHasUsedVinylSeekGesture())
    }

    @Test
    fun upwardSwipeInTheLowerHalfOpensTheQueue() {
        val page = PlayerPage(rule, queue)
        rule.onNodeWithTag("player_cover").performTouchInput {
            down(center + Offset(0f, 200f))
            // Past the touch slop (32 px here) by more than 15 px in one move.
            moveBy(Offset(0f, -60f))
            up()
        }
        rule.waitForIdle()
        // Tercera appears only once the queue sheet lists the whole queue, and the swipe does not
        // seek.
        rule.onNodeWithText("Tercera").assertExists()
        assertEquals(0L, page.player.currentPosition)
        assertTrue(page.preferences.getHasUsedPlaylistSwipeGesture())
    }

    @Test
    fun aQuarterTurnSeeksThirtySecondsAcrossZeroAndTurningBackStopsAtTheStart() {
        val page = PlayerPage(rule, queue)
        // Counting starts at 350°, since the first step only picks the gesture, and ends at 440°.
        // That is 90°, a quarter of 120 000 ms, so 30 000 ms, and crossing 360° causes no jump.
        turn(340..440 step 10)
        assertEquals(30_000.0, page.player.currentPosition.toDouble(), 10.0)
        // From 70° back to -100° is 170° backward, about 56 700 ms. That is more than the 30 000
        // ms played, so the position is held at 0 rather than going negative.
        turn(80 downTo -100 step 10)
        assertEquals(0L, page.player.currentPosition)
    }
}
