/*
 * Drives playback end to end against a bound PlaybackService. Tracks are added to MediaStoreStub,
 * scanned into MusicRepository and played through PlayerViewModel, whose playerState holds the
 * connected Player controller. Each test binds a fresh service in setUp and destroys it in
 * tearDown, so no queue or player state carries over between tests. The tests wait with idleUntil
 * rather than fixed delays, because the controller learns of the service's changes asynchronously.
 * They cover the page switch on tap, play counting, the mini player's controls, the sleep-timer
 * countdown, online streams, and queue moves under repeat-one.
 */
package com.example.beatpulse.playback

import android.app.Application
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import com.example.beatpulse.R
import com.example.beatpulse.service.PlaybackService
import org.robolectric.android.controller.ServiceController
import com.example.beatpulse.data.MusicRepository
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.ui.components.player.PlayerViewModel
import com.example.beatpulse.visualizer.AudioVisualizerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.example.beatpulse.stubs.MediaStoreStub
import com.example.beatpulse.stubs.OnlinePlatformServer
import com.example.beatpulse.data.OnlineMusicRepository
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.stubs.bindPlaybackService
import com.example.beatpulse.stubs.idleUntil
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.beatpulse.TrackPlaybackHandler
import com.example.beatpulse.autoPauseCountdown
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.components.BottomNavigationBar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaybackTest {
    @get:Rule val rule = createComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var viewModel: PlayerViewModel
    private lateinit var repository: MusicRepository
    private lateinit var service: ServiceController<PlaybackService>

    @Before
    fun setUp() {
        service = bindPlaybackService(app)
        val preferences = PreferencesManager.getInstance(app)
        repository = MusicRepository(app)
        viewModel = PlayerViewModel(app, repository, AudioVisualizerManager(preferences))
    }

    @After
    fun tearDown() {
        service.destroy()
    }

    /** Tracks of the stand-in media store, scanned into the library. */
    private fun library(vararg titles: String, seconds: Int = 1) = runBlocking {
        val store = MediaStoreStub.install()
        // Every track gets folder "Music", artist "Ana" and album "Disco"; only the title and the
        // length in seconds vary, and the ids come back in the order of the titles.
        val ids = titles.map { store.addAudio("Music", it, "Ana", "Disco", seconds) }
        repository.scanMediaStore()
        // The tracks are read back from the repository after the scan so the tests work with the
        // stored entities; the !! fails the test at once if the scan missed one.
        ids.map { repository.getTrackById(it)!! }
    }

    /**
     * Throws while no controller is connected, which is why each test first waits on playerState
     * or isPlaying before calling it.
     */
    private fun player(): Player = viewModel.playerState.value!!

    @Test
    fun aTappedTrackPlaysWithItsListIsCountedAndTheMiniPlayerShowsIt() = runBlocking<Unit> {
        val tracks = library("Uno", "Dos")
        val (first, second) = tracks.map { it.id }

        val page = mutableIntStateOf(0)
        // Tapping the second of two tracks: the handler moves the page state from 0 to 2 and
        // queues the whole list, so the controller starts at index 1.
        TrackPlaybackHandler(viewModel, page, 0).invoke(tracks[1], tracks)
        assertEquals(2, page.intValue)
        idleUntil { viewModel.playerState.value?.playbackState == Player.STATE_READY }
        assertEquals(1, player().currentMediaItemIndex)

        val opened = mutableListOf<Int>()
        rule.setContent {
            val track by viewModel.currentTrack.collectAsState()
            val playing by viewModel.isPlaying().collectAsState()
            // The first callback records the page the mini player asks for; tapping the shown
            // title must request page 2, the player page.
            BottomNavigationBar(0, { opened.add(it) }, track, playing, Color.Red, PaletteColors(), 0,
                PreferencesManager.getInstance(app), player(), { viewModel.sendAction(R.id.action_player_toggle_play) })
        }
        rule.onNodeWithText("Dos").assertIsDisplayed().performClick()
        assertEquals(listOf(2), opened)
        // "Dos" is one second long and last in the queue, so the player reaches STATE_ENDED once
        // it has played through, and the counts are read only after that.
        idleUntil { player().playbackState == Player.STATE_ENDED }

        val played = repository.getTrackById(second)!!
        assertEquals(1, played.playCount)
        assertTrue(played.lastPlayedTime > 0L)
        // Only the track that actually played is counted: "Uno" was queued but never played, so
        // its count stays 0.
        assertEquals(0, repository.getTrackById(first)!!.playCount)
    }

    @Test
    fun theMiniPlayerButtonPausesAndTheSleepTimerPausesAtZero() {
        // Three seconds long, so the track cannot end on its own while the button and the timer
        // are being checked.
        val tracks = library("Uno", seconds = 3)
        viewModel.playTrack(tracks[0], tracks)
        idleUntil { viewModel.isPlaying().value }
        rule.setContent {
            BottomNavigationBar(0, {}, tracks[0], true, Color.Red, PaletteColors(), 0,
                PreferencesManager.getInstance(app), player(), { viewModel.sendAction(R.id.action_player_toggle_play) })
        }
        rule.onNodeWithContentDescription("Play/Pause").performClick()
        idleUntil { !viewModel.isPlaying().value }

        player().play()
        idleUntil { viewModel.isPlaying().value }
        val countdown = mutableIntStateOf(1)
        // With the countdown at 1, autoPauseCountdown runs it down to 0 and pauses the player;
        // runBlocking holds the test until it returns.
        runBlocking { autoPauseCountdown(countdown, mutableStateOf(player())) }
        idleUntil { !viewModel.isPlaying().value }
        assertEquals(0, countdown.intValue)
    }

    @Test
    fun anOnlineTrackPlaysFromItsStreamAddress() {
        val server = OnlinePlatformServer.start()
        // The property is set before playback so the service resolves the stream against this
        // server; the finally block clears it and stops the server even when an assertion fails,
        // so no later test sees it.
        System.setProperty(OnlineMusicRepository.BASE_URL_PROPERTY, server.baseUrl)
        try {
            // The track id is derived from the same string that follows the scheme in the data
            // path, so both name one online entry.
            val online = TrackEntity(OnlineMusicRepository.onlineTrackId("rIoLent0002"), "Río Lento", "Marea Baja",
                "Aguas Quietas", 0L, "youtube://rIoLent0002", "")
            viewModel.playTrack(online, listOf(online))
            idleUntil { viewModel.playerState.value?.playbackState == Player.STATE_READY }
            // The duration is only known once the stream has loaded, hence the wait for
            // STATE_READY first.
            assertEquals(2000L, player().duration)
        } finally {
            System.clearProperty(OnlineMusicRepository.BASE_URL_PROPERTY)
            server.stop()
        }
    }

    @Test
    fun nextAndPreviousMoveThroughTheQueueAndRepeatOneReplays() {
        val tracks = library("Uno", "Dos", "Tres")
        viewModel.playTrack(tracks[0], tracks)
        idleUntil { viewModel.playerState.value?.playbackState == Player.STATE_READY }
        // Paused back on the first track (a one-second track may end before the pause arrives),
        // the tracks cannot end on their own before next and previous arrive.
        player().pause()
        player().seekTo(0, 0L)
        idleUntil { !player().isPlaying && viewModel.currentTrack.value == tracks[0] }
        // Repeat-one is set before the skips, so they show that next and previous still move
        // between entries while it is on.
        viewModel.setRepeatMode(Player.REPEAT_MODE_ONE)
        viewModel.sendAction(R.id.action_player_next)
        idleUntil { viewModel.currentTrack.value == tracks[1] }
        viewModel.sendAction(R.id.action_player_previous)
        idleUntil { viewModel.currentTrack.value == tracks[0] }

        // A repeat-one replay shows on the controller as an automatic jump back within the same entry.
        var replays = 0
        player().addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
                // Counts only automatic transitions that stay on the same item index, which is how
                // a repeat-one replay shows; any move to another track changes the index and is
                // ignored.
                if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION && oldPosition.mediaItemIndex == newPosition.mediaItemIndex) replays++
            }
        })
        player().play()
        idleUntil { replays >= 1 }
        assertEquals(tracks[0], viewModel.currentTrack.value)
        // After the replay the queue is still on the first track and the view model still reports
        // repeat-one.
        assertEquals(Player.REPEAT_MODE_ONE, viewModel.repeatMode.value)
    }
}
