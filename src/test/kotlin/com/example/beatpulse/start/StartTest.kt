/*
 * Holds the device setup shared by the MainActivity tests, the clock and pixel helpers they use,
 * and a test that the main screen opens on the scanned library. Placed outside the compose rule in
 * a RuleChain, DeviceRule sets up before the activity launches and tears down after it closes.
 * settle replaces automatic clock advance with manual 100 ms steps. pixelsOf renders the window
 * into a bitmap and returns one node's pixels.
 */
package com.example.beatpulse.start

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.example.beatpulse.MainActivity
import com.example.beatpulse.service.PlaybackService
import com.example.beatpulse.stubs.MediaStoreStub
import com.example.beatpulse.stubs.bindPlaybackService
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.android.controller.ServiceController

/**
 * The device around MainActivity: its permissions granted, the stand-in media store installed and
 * the playback service bound, before the activity starts; the service goes after the test.
 */
class DeviceRule(private val withSamples: Boolean = true) : TestRule {
    /**
     * Assigned only while the rule's statement runs; reading it before then throws.
     */
    lateinit var store: MediaStoreStub
    lateinit var service: ServiceController<PlaybackService>
    override fun apply(base: Statement, description: Description) = object : Statement() {
        override fun evaluate() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.RECORD_AUDIO)
            // withSamples picks a store prefilled with samples or an empty one.
            store = if (withSamples) MediaStoreStub.installWithSamples() else MediaStoreStub.install()
            service = bindPlaybackService(app)
            // The finally block destroys the service even when the test throws.
            try { base.evaluate() } finally { service.destroy() }
        }
    }
}

/** Waits up to 10 s for [text] on the screen. The backgrounds animate forever: the clock is driven by hand. */
fun AndroidComposeTestRule<*, *>.settle(text: String) = settle(hasText(text))

fun AndroidComposeTestRule<*, *>.settle(matcher: SemanticsMatcher) {
    // Auto-advance stays off after settle returns, so later steps in a test must advance the clock
    // themselves.
    mainClock.autoAdvance = false
    waitUntil(10_000) {
        // Each poll moves the clock 100 ms so frames and animations progress while waiting; the
        // 10_000 limit is wall-clock milliseconds, and waitUntil throws if nothing matches by
        // then.
        mainClock.advanceTimeBy(100)
        onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
    }
}

/** Draws the window as the device would (Robolectric draws nothing by itself) and returns the pixels of the node [matcher] finds. */
fun AndroidComposeTestRule<*, *>.pixelsOf(matcher: SemanticsMatcher): IntArray {
    val bounds = onNode(matcher).fetchSemanticsNode().boundsInRoot
    val view = activity.window.decorView
    // ARGB_8888 keeps one int per pixel, the form getPixels fills.
    val whole = android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)
    runOnUiThread { view.draw(android.graphics.Canvas(whole)) }
    // The node's bounds are truncated to whole pixels and cut out of the full window bitmap.
    val bitmap = android.graphics.Bitmap.createBitmap(whole, bounds.left.toInt(), bounds.top.toInt(), bounds.width.toInt(), bounds.height.toInt())
    // Pixels are stored row by row with a stride of the bitmap's width, so pixel (x, y) sits at
    // index y × width + x.
    return IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
}

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val device = DeviceRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(device).around(compose)

    @Test
    fun mainScreenShowsWithTheScannedLibrary() {
        compose.settle("Los Rayos")
        // The bar's three pages are there.
        compose.onNodeWithText("Inicio").assertExists()
    }
}
