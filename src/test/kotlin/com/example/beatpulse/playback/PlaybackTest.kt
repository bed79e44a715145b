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
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaybackTest {
    @get:Rule val folder = TemporaryFolder()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var viewModel: PlayerViewModel
    private lateinit var service: ServiceController<PlaybackService>

    @Before
    fun setUp() {
        service = bindPlaybackService(app)
        val preferences = PreferencesManager.getInstance(app)
        viewModel = PlayerViewModel(app, MusicRepository(app), AudioVisualizerManager(preferences))
    }

    @After
    fun tearDown() {
        service.destroy()
    }

    private fun player(): Player = viewModel.playerState.value!!

    @Test
    fun aTrackPlayedWithItsListPlaysThroughTheService() {
        val tracks = listOf(wavTrack(folder.root, 1, "Uno"), wavTrack(folder.root, 2, "Dos"))
        viewModel.playTrack(tracks[1], tracks)
        idleUntil { viewModel.playerState.value?.playbackState == Player.STATE_READY }
        assertEquals(tracks[1], viewModel.currentTrack.value)
        assertEquals(1, player().currentMediaItemIndex)
        idleUntil { player().playbackState == Player.STATE_ENDED }
    }

    @Test
    fun nextAndPreviousMoveThroughTheQueueAndRepeatOneReplays() {
        val tracks = listOf(wavTrack(folder.root, 1, "Uno"), wavTrack(folder.root, 2, "Dos"), wavTrack(folder.root, 3, "Tres"))
        viewModel.playTrack(tracks[0], tracks)
        idleUntil { viewModel.playerState.value?.playbackState == Player.STATE_READY }
        viewModel.setRepeatMode(Player.REPEAT_MODE_ONE)
        viewModel.sendAction(R.id.action_player_next)
        idleUntil { viewModel.currentTrack.value == tracks[1] }
        viewModel.sendAction(R.id.action_player_previous)
        idleUntil { viewModel.currentTrack.value == tracks[0] }

        // A repeat-one replay shows on the controller as an automatic jump back within the same entry.
        var replays = 0
        player().addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
                if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION && oldPosition.mediaItemIndex == newPosition.mediaItemIndex) replays++
            }
        })
        idleUntil { replays >= 1 }
        assertEquals(tracks[0], viewModel.currentTrack.value)
        assertEquals(Player.REPEAT_MODE_ONE, viewModel.repeatMode.value)
    }
}
