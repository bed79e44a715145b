// The launcher: starts the app under Robolectric, its host here, the way a device would start it:
// permissions granted, the stand-in media store (MediaStoreStub) with a few sample tracks, the
// playback service bound (PlaybackServiceBinding) and the stand-in online platform running
// (OnlinePlatformServer). It prints the texts on MainActivity's screen and writes a screenshot to
// target/screenshot.png where Robolectric's native graphics allow it.
// Run: mvn -B test -Dtest=StartApp
package com.example.beatpulse.stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import com.example.beatpulse.MainActivity
import com.example.beatpulse.data.OnlineMusicRepository
import com.example.beatpulse.start.DeviceRule
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val device = DeviceRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(device).around(compose)

    @Test
    fun start() {
        val server = OnlinePlatformServer.start()
        System.setProperty(OnlineMusicRepository.BASE_URL_PROPERTY, server.baseUrl)
        try {
            compose.mainClock.autoAdvance = false
            compose.waitUntil(10_000) {
                compose.mainClock.advanceTimeBy(100)
                compose.onAllNodesWithText("Los Rayos").fetchSemanticsNodes().isNotEmpty()
            }
            println("== BeatPulse: the texts on MainActivity's screen ==")
            compose.onRoot(useUnmergedTree = true).fetchSemanticsNode().let { root ->
                val all = generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten()
                all.mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") }.forEach { println(it) }
            }
            runCatching {
                val out = File("target/screenshot.png")
                val view = compose.activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                compose.runOnUiThread { view.draw(Canvas(bitmap)) }
                out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("== screenshot: ${out.absolutePath} ==")
            }.onFailure { println("== no screenshot: ${it.message} ==") }
        } finally {
            server.stop()
        }
    }
}
