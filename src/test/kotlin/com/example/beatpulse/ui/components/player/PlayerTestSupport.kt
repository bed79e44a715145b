/*
 * Builds the player screen for tests without a real media session. TestPlayer holds playback state
 * in plain fields, track() makes queue rows with fixed metadata, and PlayerPage wires view models,
 * preferences and the repository to the screen. Every PlayerPage is built from the application
 * context, so its preferences and repository are the ones a test also reads and writes directly. A
 * PlayerPage needs an AndroidComposeTestRule and can be built only once per rule, because it
 * registers a view model in the activity and calls setContent.
 */
package com.example.beatpulse.ui.components.player

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.test.core.app.ApplicationProvider
import com.example.beatpulse.TrackMetadataUpdater
import com.example.beatpulse.data.MusicRepository
import com.example.beatpulse.data.OnlineMusicRepository
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.service.EqualizerManager
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.screens.LibraryViewModel
import com.example.beatpulse.visualizer.AudioVisualizerManager
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

/** A player over a fixed list of track durations: keeps index, position, repeat, shuffle and play state. */
class TestPlayer(private val durationsMs: List<Long>) : SimpleBasePlayer(Looper.getMainLooper()) {
    /**
     * Public so tests can read them; SimpleBasePlayer sees them only through getState.
     */
    var index = 0
    var positionMs = 0L
    private var playing = false
    private var repeat = Player.REPEAT_MODE_OFF
    private var shuffle = false
    private var volume = 1f

    /**
     * Rebuilt from the fields on every call. Because every handler returns an already-completed
     * future, each command takes effect immediately. The state is always READY, so playWhenReady
     * true means isPlaying. The position is a fixed value that does not advance while playing;
     * only seeks move it. Durations go in as ms and are stored as µs, so 200 000 ms becomes 200
     * 000 000 µs.
     */
    override fun getState(): State = State.Builder()
        .setAvailableCommands(Player.Commands.Builder().addAllCommands().build())
        .setPlaylist(durationsMs.mapIndexed { i, d -> MediaItemData.Builder(i).setDurationUs(d * 1000).build() })
        .setCurrentMediaItemIndex(index)
        .setContentPositionMs(positionMs)
        .setPlayWhenReady(playing, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
        .setPlaybackState(Player.STATE_READY)
        .setRepeatMode(repeat)
        .setShuffleModeEnabled(shuffle)
        .setVolume(volume)
        .build()

    override fun handleSetPlayWhenReady(playWhenReady: Boolean): ListenableFuture<*> { playing = playWhenReady; return Futures.immediateVoidFuture() }
    override fun handleSeek(mediaItemIndex: Int, positionMs: Long, seekCommand: Int): ListenableFuture<*> {
        // A negative index keeps the current item.
        if (mediaItemIndex >= 0) index = mediaItemIndex
        // An unset position starts the item at 0.
        this.positionMs = if (positionMs == androidx.media3.common.C.TIME_UNSET) 0L else positionMs
        return Futures.immediateVoidFuture()
    }
    override fun handleSetRepeatMode(repeatMode: Int): ListenableFuture<*> { repeat = repeatMode; return Futures.immediateVoidFuture() }
    override fun handleSetShuffleModeEnabled(shuffleModeEnabled: Boolean): ListenableFuture<*> { shuffle = shuffleModeEnabled; return Futures.immediateVoidFuture() }
    override fun handleSetVolume(volume: Float, volumeOperationType: Int): ListenableFuture<*> { this.volume = volume; return Futures.immediateVoidFuture() }
}

/**
 * Every track gets artist "Artist <id>", album "Album" and a duration of 200 000 ms. The folder is
 * the path up to the last slash, so track(1, "Primera") gives /music/Primera.mp3 in the folder
 * /music.
 */
fun track(id: Long, title: String, path: String = "/music/$title.mp3") =
    TrackEntity(id, title, "Artist $id", "Album", 200_000L, path, path.substringBeforeLast('/'))

/** Shows the player page as the main screen does, over a TestPlayer and the given queue. */
class PlayerPage(val rule: ComposeContentTestRule, val queue: List<TrackEntity>) {
    val context: Context = ApplicationProvider.getApplicationContext()
    val preferences = PreferencesManager.getInstance(context)
    val visualizer = AudioVisualizerManager(preferences)
    val repository = MusicRepository(context)
    val viewModel = PlayerViewModel(context, repository, visualizer)
    // The playlist mirrors the queue's durations, so a queue index and a media item index always
    // point to the same track.
    val player = TestPlayer(queue.map { it.duration })
    // Held in compose state, so assigning it from a test or from the track callback recomposes the
    // screen with the new track.
    var current by mutableStateOf(queue.firstOrNull())
    // Also compose state: the screen's sleep callback writes it, and tests read it back.
    var sleepMinutes by mutableStateOf(0)
    val library = LibraryViewModel(context, repository, OnlineMusicRepository(context), preferences)

    init {
        // The page's viewModel() finds the library's view model in the activity, as Hilt's factory makes it in the app.
        ViewModelProvider((rule as AndroidComposeTestRule<*, *>).activity, viewModelFactory { initializer { library } })[LibraryViewModel::class.java]
        rule.setContent {
            // The track callback sets the current track and seeks the player to that track's queue
            // index at 0 ms.
            PlayerScreen(
                viewModel, visualizer, EqualizerManager(preferences), player, current, queue,
                { t, _ -> current = t; player.seekTo(queue.indexOf(t), 0L) },
                PaletteColors(), null, 0.dp, preferences, player.repeatMode,
                false, 1f, 1f, false, "Normal", {}, {}, {}, {},
                sleepMinutes, { sleepMinutes = it },
                @Suppress("UNCHECKED_CAST") (TrackMetadataUpdater(viewModel) as (Long, String, String, String, String?) -> Unit), {}
            )
        }
    }
}
