/*
 * Robolectric Compose tests of the effects UI, in three parts. Background styles follow a loud
 * AudioVisualizerManager. The player page's effects sheet reaches the service's player. The
 * EqualizerContent panel reaches the platform Equalizer. A rule chain readies the device,
 * registers the compose rule's host activity with the package manager and then launches it, in
 * that order. The backgrounds animate without end, so the tests hold the compose clock, step it by
 * hand and then wait for the state under test. Equalizer settings are read back through a new
 * EqualizerManager, showing they were kept in PreferencesManager.
 */
package com.example.beatpulse.effects

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import android.media.audiofx.Visualizer
import androidx.compose.animation.AnimatedContent
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performSemanticsAction
import com.example.beatpulse.ui.components.player.EqualizerContent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.graphics.Color
import com.example.beatpulse.service.EqualizerManager
import androidx.test.core.app.ApplicationProvider
import com.example.beatpulse.BackgroundContent
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.components.backgrounds.BackgroundFrame
import com.example.beatpulse.ui.components.backgrounds.rememberBackgroundFrame
import com.example.beatpulse.visualizer.AudioVisualizerManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.test.core.app.ActivityScenario
import com.example.beatpulse.BeatPulseApp
import com.example.beatpulse.MainActivity
import com.example.beatpulse.start.DeviceRule
import com.example.beatpulse.start.settle
import com.example.beatpulse.stubs.idleUntil
import androidx.media3.common.PlaybackParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowVisualizer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EffectsUiTest {
    private val rule = createAndroidComposeRule<ComponentActivity>()

    /** The compose rule's host activity is no part of the app's manifest; DeviceRule readies the device for MainActivity. */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(DeviceRule()).around(object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<Application>()
            // Registering the host activity here lets the compose rule, which sits inside this
            // resource in the chain, launch it.
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(rule)

    /** A visualizer whose capture hears loud audio. */
    private fun loudVisualizer(): AudioVisualizerManager {
        val manager = AudioVisualizerManager(PreferencesManager.getInstance(ApplicationProvider.getApplicationContext()))
        // Capture runs for session 3. The private visualizer is then reached by reflection to feed
        // it constant loud FFT bytes.
        manager.start(3)
        val visualizer = manager.javaClass.getDeclaredField("visualizer").apply { isAccessible = true }
            .get(manager) as Visualizer
        Shadow.extract<ShadowVisualizer>(visualizer).setSource(object : ShadowVisualizer.VisualizerSource {
            override fun getFft(fft: ByteArray): Int {
                fft.fill(90)
                return Visualizer.SUCCESS
            }
        })
        // Sleeps while every band is under 0.5, for up to about 2 s. Once any band is loud, the
        // remaining rounds return at once.
        repeat(100) { if (manager.levels.value.all { it < 0.5f }) Thread.sleep(20) }
        return manager
    }

    @Test
    fun eachStyleComposesUnderTheContentAndFollowsTheLevels() {
        val visualizer = loudVisualizer()
        val style = mutableIntStateOf(1)
        lateinit var frame: BackgroundFrame
        // The backgrounds animate forever, so an auto-advancing clock would never go idle. Time
        // moves only through the advanceTimeBy calls below.
        rule.mainClock.autoAdvance = false
        rule.setContent {
            // The frame is remembered outside AnimatedContent so its level can be read after the
            // loop.
            frame = rememberBackgroundFrame(PaletteColors(), visualizer, false)
            AnimatedContent(style.intValue) { target ->
                BackgroundContent(target, visualizer, Modifier, mutableStateOf(PaletteColors()), mutableIntStateOf(1)) {
                    Text("Contenido")
                }
            }
        }
        // Steps through styles 1 to 8. The 600 ms advance lets each transition end, so the old and
        // new style no longer both hold the content and exactly one Contenido node remains.
        for (target in 1..8) {
            style.intValue = target
            rule.mainClock.advanceTimeBy(600)
            rule.onAllNodesWithText("Contenido").assertCountEquals(1)
        }
        // The frame's level tracks the loud capture started above.
        assertTrue(frame.level.floatValue > 0.3f)
        visualizer.stop()
    }

    /** From MainActivity's player page: each step of the effects sheet reaches the service's player. */
    @Test
    @Config(application = BeatPulseApp::class, qualifiers = "w411dp-h891dp-xhdpi")
    fun theEffectsSheetOfThePlayerPageSetsReverbSpeedAndPitch() {
        // Runs the whole app in a fixed phone-sized window; the rule's node finders and clock are
        // used on MainActivity's screen.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            lateinit var effects: EqualizerManager
            // The activity's EqualizerManager exposes the player that the sheet's settings must
            // reach.
            scenario.onActivity { effects = it.equalizerManager }
            // After each step the screen's clock runs for a second (the backgrounds animate forever), then the player catches up.
            fun step(done: () -> Boolean) {
                // Twenty 50 ms advances run the screen for one second, then idleUntil waits for
                // done to hold.
                repeat(20) { rule.mainClock.advanceTimeBy(50) }
                idleUntil(done = done)
            }
            // Passes once the player's PlaybackParameters equal the given speed and pitch.
            fun follows(speed: Float, pitch: Float) = step { effects.player?.playbackParameters == PlaybackParameters(speed, pitch) }
            rule.settle("Los Rayos")
            // Opening the artist and then the track reaches the player page, where the effects
            // button appears.
            rule.onNodeWithText("Los Rayos").performClick()
            rule.settle("Trueno")
            rule.onNodeWithText("Trueno").performClick()
            step { rule.onAllNodesWithContentDescription("Audio Effects").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithContentDescription("Audio Effects").performClick()
            rule.settle("Nightcore")
            // The reverb switch comes before the equalizer's.
            rule.onAllNodes(isToggleable())[0].performClick()
            // Waits until the switch has reached the manager's reverb state.
            step { effects.reverbEnabled.value }
            rule.onNodeWithText("Nightcore").performClick()
            // The Nightcore preset raises speed and pitch together, both to 1.25.
            follows(1.25f, 1.25f)
            rule.onNodeWithText("Chipmunk").performClick()
            // Chipmunk keeps normal speed and raises only the pitch, to 1.6.
            follows(1f, 1.6f)
            // Both sliders share the 0.5 to 2 range. The first sets speed and the second sets
            // pitch, as the check after each move shows.
            val sliders = rule.onAllNodes(SemanticsMatcher("speed and pitch") {
                it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.range == 0.5f..2f
            })
            sliders[0].performSemanticsAction(SemanticsActions.SetProgress) { it(1.5f) }
            // Moving speed to 1.5 leaves the preset's pitch of 1.6 as it was.
            follows(1.5f, 1.6f)
            sliders[1].performSemanticsAction(SemanticsActions.SetProgress) { it(0.75f) }
            follows(1.5f, 0.75f)
            // Invokes the button's click action directly. The sheet counts as closed once its
            // preset labels are gone.
            rule.onNodeWithText("Aceptar").performSemanticsAction(SemanticsActions.OnClick)
            step { rule.onAllNodesWithText("Nightcore").fetchSemanticsNodes().isEmpty() }
        }
    }

    @Test
    fun enablingTheEqualizerAndMovingABandReachThePlatformAndSurviveARestart() {
        val prefs = PreferencesManager.getInstance(ApplicationProvider.getApplicationContext())
        val manager = EqualizerManager(prefs).apply {
            attachToSession(7)
            // Robolectric's equalizer holds no band levels until they are set; a device starts flat.
            for (band in 0 until equalizer!!.numberOfBands) equalizer!!.setBandLevel(band.toShort(), 0)
            // Runs after the bands are flattened, so bandLevels holds the zeros the panel starts
            // from.
            refreshBandLevels()
        }
        rule.setContent {
            // Levels are collected from the manager, so each slider move redraws the panel.
            EqualizerContent(manager, Color.Magenta, Color.Black, manager.bandLevels.collectAsState().value,
                emptyList(), -1, 0, 0, 0, 0, 0)
        }
        // The first toggleable node is the equalizer's enable switch.
        rule.onAllNodes(isToggleable())[0].performClick()
        // Band sliders span -1500 to 1500 millibels and start at 0. Index 2 is the third band, set
        // here to -600.
        rule.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo(0f, -1500f..1500f)))[2]
            .performSemanticsAction(SemanticsActions.SetProgress) { it(-600f) }
        assertTrue(manager.equalizer!!.enabled)
        assertEquals((-600).toShort(), manager.equalizer!!.getBandLevel(2))
        manager.release()

        // A fresh manager on another session reads the enabled state and the band level back from
        // preferences.
        val restarted = EqualizerManager(prefs).apply { attachToSession(8) }
        assertTrue(restarted.equalizer!!.enabled)
        assertEquals((-600).toShort(), restarted.equalizer!!.getBandLevel(2))
    }
}
