/*
 * Launches MainActivity itself and checks that its first page lists the library by artist, and
 * that opening one artist shows only that artist's track. A RuleChain runs the setup statement
 * outside the activity rule. This puts preferences, permissions, MediaStoreStub rows and the bound
 * playback service in place before the activity starts, and destroys the service after it
 * finishes.
 */
package com.example.beatpulse.ui.screens

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.example.beatpulse.MainActivity
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.stubs.MediaStoreStub
import com.example.beatpulse.stubs.bindPlaybackService
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The library home is page 0 of the main screen: the app scans the stand-in media store on start. */
@RunWith(RobolectricTestRunner::class)
class MainPageZeroTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule val rules: TestRule = RuleChain.outerRule { base, _ ->
        object : org.junit.runners.model.Statement() {
            override fun evaluate() {
                val app = ApplicationProvider.getApplicationContext<Application>()
                // The settings object outlives a test: start on page 0, artist tab.
                PreferencesManager.getInstance(app).apply { lastMainScreenPage = 0; lastLibraryTab = 0 }
                // Granted before launch, so the activity starts already holding media, recording
                // and notification permissions.
                shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
                MediaStoreStub.install().apply {
                    addAudio("Music/Rock", "Trueno", "Los Rayos", "Tormenta")
                    addAudio("Music/Jazz", "Noche Azul", "Marta Sol", "Luna Lenta")
                }
                // The activity's MediaController reaches the service through the binding stand-in.
                val service = bindPlaybackService(app)
                // finally destroys the service even when the test fails, so it does not carry over
                // into the next test.
                try { base.evaluate() } finally { service.destroy() }
            }
        }
    }.around(compose)

    @Test fun libraryHomeIsPageZero() {
        // The longer timeout covers the activity starting and scanning the store before any artist
        // appears.
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("Los Rayos")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Los Rayos").performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Trueno")).fetchSemanticsNodes().isNotEmpty() }
        // Marta Sol's track must not appear on the Los Rayos page.
        compose.onNodeWithText("Noche Azul").assertDoesNotExist()
    }
}
