/*
 * Checks the visualizer ring by its rendered pixels, which need Robolectric's native graphics
 * mode. Progress, style and thumbnail shape should each change many pixels of the ring node. The
 * file also drags the A-B markers along the ring, and draws one band layer into an off-screen
 * bitmap to read single pixels. Pixel counts compare two captures of the same node index by index,
 * so the node must keep its size between captures.
 */
package com.example.beatpulse.ui.components.player

import android.app.Application
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.example.beatpulse.start.pixelsOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, qualifiers = "w411dp-h891dp-xhdpi")
class VisualizerRingTest {
    @get:Rule
    val rule = createAndroidComposeRule<androidx.activity.ComponentActivity>()

    private val queue = listOf(track(1, "Primera"), track(2, "Segunda"))

    private fun ringPixels() = rule.pixelsOf(hasTestTag("visualizer_ring"))

    @Test
    fun ringShowsTheProgressAndFollowsTheChosenStyle() {
        val page = PlayerPage(rule, queue)
        // Captured before any seek, at 0 of 200 000 ms.
        val start = ringPixels()
        page.player.seekTo(100_000L)
        // 100 000 ms is half the track, and advancing the clock lets the ring pick up the new
        // position.
        rule.mainClock.advanceTimeBy(500L)
        rule.waitForIdle()
        val halfway = ringPixels()
        assertTrue(start.indices.count { start[it] != halfway[it] } > 200)
        rule.onNodeWithContentDescription("More Options").performClick()
        // Choosing BANDS in the options sheet saves the style to preferences and redraws the ring.
        rule.onNodeWithText("BANDS").performClick()
        rule.waitForIdle()
        val bands = ringPixels()
        assertEquals("BANDS", page.preferences.getVisualizerStyle())
        assertTrue(halfway.indices.count { halfway[it] != bands[it] } > 5_000)
        // The library's thumbnail shape, square: the ring (seen with the cover hidden) is drawn to
        // it and the cover cut to it.
        page.viewModel.coverVisibilityMode.value = 2
        rule.waitForIdle()
        val round = ringPixels()
        // Shape 1 is square, and the ring redraws from the preference with no screen action.
        page.preferences.setThumbnailShape(1)
        rule.waitForIdle()
        val square = ringPixels()
        assertTrue(round.indices.count { round[it] != square[it] } > 2_000)
        page.viewModel.coverVisibilityMode.value = 0
        // With the cover shown again, the vinyl reports its clip shape in semantics.
        rule.onNodeWithTag("player_vinyl").assert(SemanticsMatcher.expectValue(SemanticsProperties.Shape, RectangleShape))
    }

    @Test
    fun draggingAnABPointMovesItAlongTheRing() {
        val page = PlayerPage(rule, queue)
        page.viewModel.abPointA.value = 0f
        page.viewModel.abPointB.value = 0.5f
        page.viewModel.abRepeatModeEnabled.value = true
        rule.waitForIdle()
        ringPixels()
        val ring = rule.onNodeWithTag("visualizer_ring")
        // The ring's radius is 80 dp, which is 160 px at this screen's xhdpi density.
        val radius = with(rule.density) { 80f * density }
        // A fraction f of the ring sits counter-clockwise from the bottom: 0.25 is the right.
        fun at(center: Offset, f: Float) = Offset(center.x + radius * sin(2 * PI * f).toFloat(), center.y + radius * cos(2 * PI * f).toFloat())
        ring.performTouchInput {
            // Touching A's marker picks A up, and moving to 0.2 carries it there while B stays
            // exactly where it was.
            down(at(center, 0f))
            moveTo(at(center, 0.1f))
            moveTo(at(center, 0.2f))
            up()
        }
        assertEquals(0.2f, page.viewModel.abPointA.value, 0.01f)
        assertEquals(0.5f, page.viewModel.abPointB.value, 0f)
        // B never passes A: dragged beyond it, it stops just after.
        ring.performTouchInput {
            // Starts on B at 0.5 and drags it back past A at 0.2.
            down(at(center, 0.5f))
            moveTo(at(center, 0.3f))
            moveTo(at(center, 0.1f))
            up()
        }
        // B stops 0.01 after A: 0.2 + 0.01 = 0.21.
        assertEquals(page.viewModel.abPointA.value + 0.01f, page.viewModel.abPointB.value, 0.0001f)
    }

    @Test
    fun bandLayerGrowsEachBandInFromBothEdges() {
        val image = androidx.compose.ui.graphics.ImageBitmap(200, 100)
        // Draws straight onto a 200×100 bitmap at density 1, so drawing units equal pixels and no
        // screen is involved.
        androidx.compose.ui.graphics.drawscope.CanvasDrawScope().draw(
            androidx.compose.ui.unit.Density(1f), androidx.compose.ui.unit.LayoutDirection.Ltr,
            androidx.compose.ui.graphics.Canvas(image), androidx.compose.ui.geometry.Size(200f, 100f)
        ) { DrawBandLayer(size.height, size.width, this).invoke(floatArrayOf(1f, 0f), androidx.compose.ui.graphics.Color.Red, 1f) }
        val bitmap = image.asAndroidBitmap()
        // A pixel counts as drawn when its alpha is non-zero, and the bitmap starts fully
        // transparent.
        fun drawn(x: Int, y: Int) = android.graphics.Color.alpha(bitmap.getPixel(x, y)) > 0
        // Band 0 (the top half) at full level: 45% of the width from each edge; band 1 is silent.
        assertTrue(drawn(90, 25) && drawn(110, 25))
        // 45% of 200 is 90 px from each side. Band 0 therefore covers up to x = 90 and from x =
        // 110, leaving the centre at x = 100 empty. Band 1, at level 0, draws nothing in the
        // bottom half.
        assertTrue(!drawn(100, 25) && !drawn(90, 75) && !drawn(110, 75))
    }
}
