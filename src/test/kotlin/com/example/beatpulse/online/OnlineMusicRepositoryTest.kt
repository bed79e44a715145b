/*
 * Checks the online repository against a local OnlinePlatformServer. A search hit resolves to a
 * stream address on that server, and an unknown id resolves to null. The same hit, played through
 * the bound playback service, then reports the duration the server streams. Before the repository
 * is first touched, start() launches a fresh server and points
 * OnlineMusicRepository.BASE_URL_PROPERTY at it.
 */
package com.example.beatpulse.online

import android.app.Application
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import androidx.compose.runtime.mutableIntStateOf
import com.example.beatpulse.TrackPlaybackHandler
import com.example.beatpulse.data.MusicRepository
import com.example.beatpulse.data.OnlineMusicRepository
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.stubs.bindPlaybackService
import com.example.beatpulse.stubs.idleUntil
import com.example.beatpulse.ui.components.player.PlayerViewModel
import com.example.beatpulse.visualizer.AudioVisualizerManager
import com.example.beatpulse.stubs.OnlinePlatformServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnlineMusicRepositoryTest {
    private lateinit var server: OnlinePlatformServer
    /**
     * Built lazily, so the repository is only created on first use inside a test, after start()
     * has already set the base URL property.
     */
    private val repo by lazy { OnlineMusicRepository(ApplicationProvider.getApplicationContext()) }

    @Before fun start() {
        server = OnlinePlatformServer.start()
        System.setProperty(OnlineMusicRepository.BASE_URL_PROPERTY, server.baseUrl)
    }

    @After fun stop() = server.stop()

    @Test fun onlineTrackPlaysThroughItsStreamAddress() {
        val track = runBlocking { repo.searchOnlineMusic("Luz de Neón") }.first()
        // The data path carries a scheme prefix; stripping it leaves the id that getStreamUrl
        // takes, and the address it returns must lie under the server's base URL.
        assertTrue(runBlocking { repo.getStreamUrl(track.dataPath.removePrefix("youtube://")) }!!.startsWith(server.baseUrl))
        assertEquals(null, runBlocking { repo.getStreamUrl("unknown") })

        // Played as the app plays a tapped track: through the service, which resolves youtube://.
        val app: Application = ApplicationProvider.getApplicationContext()
        val service = bindPlaybackService(app)
        val viewModel = PlayerViewModel(app, MusicRepository(app), AudioVisualizerManager(PreferencesManager.getInstance(app)))
        TrackPlaybackHandler(viewModel, mutableIntStateOf(0), 0).invoke(track, listOf(track))
        // Loading happens asynchronously in the service, so the test polls until the controller
        // reports STATE_READY before it reads the duration.
        idleUntil { viewModel.playerState.value?.playbackState == Player.STATE_READY }
        assertEquals(3000L, viewModel.playerState.value!!.duration)
        service.destroy()
    }
}
