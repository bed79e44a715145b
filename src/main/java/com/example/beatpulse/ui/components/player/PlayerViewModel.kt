/*
 * Links the screens to the playback service's media session and mirrors the player in state flows.
 * connect builds a MediaController asynchronously, and when it arrives the listener is attached,
 * the controller is published through playerState, and sync copies its playing flag, repeat,
 * shuffle, speed, pitch and current track into the flows. playTrack writes the queue and current
 * track first, so the screens update at once, then either hands the items to the controller or
 * parks the request in pendingPlay until the connection completes. Gestures, effect settings and
 * custom commands all go through that controller and do nothing while it is null. Metadata edits
 * change the in-memory queue at once and are saved through the repository in viewModelScope.
 */
package com.example.beatpulse.ui.components.player

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionToken
import com.example.beatpulse.R
import com.example.beatpulse.data.MusicRepository
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.service.PlaybackService
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.visualizer.AudioVisualizerManager
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The playback side of the screens: connects a [MediaController] to [PlaybackService], publishes it
 * as [playerState], and keeps the current track, queue, playing flag, repeat and shuffle in step
 * with it. A track that starts playing gets its play recorded in the repository.
 */
class PlayerViewModel(
    private val context: Context,
    private val repository: MusicRepository,
    val audioVisualizerManager: AudioVisualizerManager,
) : ViewModel() {

    private val _playerState = MutableStateFlow<Player?>(null)
    /** The connected controller, null until the service answers. */
    val playerState: StateFlow<Player?> = _playerState
    /**
     * Exposed through isPlaying() rather than a property; sync is its only writer.
     */
    private val _isPlaying = MutableStateFlow(false)
    private val _currentTrack = MutableStateFlow<TrackEntity?>(null)
    val currentTrack: StateFlow<TrackEntity?> = _currentTrack
    private val _queue = MutableStateFlow<List<TrackEntity>>(emptyList())
    val queue: StateFlow<List<TrackEntity>> = _queue
    private val _repeatMode = MutableStateFlow(Player.REPEAT_MODE_OFF)
    val repeatMode: StateFlow<Int> = _repeatMode
    private val _shuffleEnabled = MutableStateFlow(false)
    val shuffleEnabled: StateFlow<Boolean> = _shuffleEnabled

    // The audio-effects panel: speed and pitch go to the player, reverb and the mode chip to the
    // service's equalizer.
    private val _speed = MutableStateFlow(1f)
    val speed: StateFlow<Float> = _speed
    private val _pitch = MutableStateFlow(1f)
    val pitch: StateFlow<Float> = _pitch
    private val _reverbEnabled = MutableStateFlow(false)
    val reverbEnabled: StateFlow<Boolean> = _reverbEnabled
    /**
     * The default matches the chip name that applyPlaybackMode sends for the unmodified sound.
     */
    private val _playbackMode = MutableStateFlow("NORMAL")
    val playbackMode: StateFlow<String> = _playbackMode

    // Visualizer and cover settings of the player page.
    private val _isVisualizerDragging = MutableStateFlow(false)
    val isVisualizerDragging: StateFlow<Boolean> = _isVisualizerDragging
    private val _visualizerAutoAnalyzeEnabled = MutableStateFlow(false)
    val visualizerAutoAnalyzeEnabled: StateFlow<Boolean> = _visualizerAutoAnalyzeEnabled
    private val _coverPalette = MutableStateFlow<PaletteColors?>(null)
    /** The palette chosen from a cover preview, for the screens to take up. */
    val coverPalette: StateFlow<PaletteColors?> = _coverPalette
    /**
     * These are public mutable flows that the screens write directly; nothing in this class reads
     * or changes them after their initial values.
     */
    val streamConfigEffectsVisible = MutableStateFlow(true)
    val streamConfigAspectRatio = MutableStateFlow(1f)
    val cleanUiMode = MutableStateFlow(false)
    val coverDragEnabled = MutableStateFlow(true)
    val coverVisibilityMode = MutableStateFlow(0)
    val chromaKeyColor = MutableStateFlow(Color.Green)
    val coverScale = MutableStateFlow(1f)

    /**
     * Non-null while a connection is pending or established, which is what stops connect from
     * building a second controller; a failed connection resets it to null.
     */
    private var controllerFuture: ListenableFuture<MediaController>? = null
    /**
     * Holds only the latest request, so two playTrack calls before the controller arrives leave
     * only the second one to be played.
     */
    private var pendingPlay: Pair<TrackEntity, List<TrackEntity>>? = null

    private val listener = object : Player.Listener {
        // onEvents fires once per batch of player changes, so the flows are refreshed once per
        // batch rather than once per change.
        override fun onEvents(player: Player, events: Player.Events) = sync(player)

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // Every transition except a repeat records a play of the new entry; a media id that
            // does not parse as a Long records nothing.
            if (reason != Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT) mediaItem?.mediaId?.toLongOrNull()?.let(::recordPlay)
        }

        // A repeat-one replay reaches the controller as an automatic jump back within the same entry.
        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            // Same index with an automatic transition means the entry started over, so it counts
            // as a new play.
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION && oldPosition.mediaItemIndex == newPosition.mediaItemIndex) {
                newPosition.mediaItem?.mediaId?.toLongOrNull()?.let(::recordPlay)
            }
        }
    }

    /** Binds the controller to [PlaybackService]; the activity calls it at start, and [playTrack] when it has not. */
    fun connect() {
        // Also covers a connection still in flight, so repeated calls while waiting do not stack
        // controllers.
        if (controllerFuture != null) return
        val token = SessionToken(context, ComponentName(context, PlaybackService::class.java))
        val future = MediaController.Builder(context, token).buildAsync()
        controllerFuture = future
        // The callback runs on the main executor, so the flows and pendingPlay are only touched on
        // the main thread.
        future.addListener({
            // A service that cannot be bound leaves the player null, and the next call tries again.
            val controller = runCatching { future.get() }.getOrNull()
            if (controller == null) {
                // Clearing the future lets the next connect or playTrack try again.
                controllerFuture = null
                return@addListener
            }
            controller.addListener(listener)
            _playerState.value = controller
            sync(controller)
            // A request queued before the connection is replayed only after sync, so its
            // setMediaItems is the last word on the current track.
            pendingPlay?.let { (track, list) ->
                pendingPlay = null
                playTrack(track, list)
            }
        }, ContextCompat.getMainExecutor(context))
    }

    /**
     * Everything is re-read from the player on each call. The current track changes only when the
     * player's media id is found in _queue; for example, with id 42 and a queue without 42, the
     * previous track stays.
     */
    private fun sync(player: Player) {
        _isPlaying.value = player.isPlaying
        _repeatMode.value = player.repeatMode
        _shuffleEnabled.value = player.shuffleModeEnabled
        // A playback-mode chip sets speed and pitch in the service; the sliders start from them.
        _speed.value = player.playbackParameters.speed
        _pitch.value = player.playbackParameters.pitch
        val id = player.currentMediaItem?.mediaId?.toLongOrNull()
        if (id != null) _queue.value.firstOrNull { it.id == id }?.let { _currentTrack.value = it }
    }

    private fun recordPlay(trackId: Long) {
        // Runs in viewModelScope, so a write still pending when the view model is cleared is
        // cancelled.
        viewModelScope.launch { repository.recordPlay(trackId) }
    }

    /** Plays [track] with [list] as the queue. */
    fun playTrack(track: TrackEntity, list: List<TrackEntity>) {
        // A track missing from the list plays alone: playTrack(t5, [t1, t2]) gives the queue [t5]
        // and start index 0.
        val queue = if (list.any { it.id == track.id }) list else listOf(track)
        _queue.value = queue
        _currentTrack.value = track
        val player = _playerState.value
        if (player == null) {
            // The normalized queue is stored, so the deferred call sees the same list.
            pendingPlay = track to queue
            connect()
            return
        }
        // The index is always found because the queue contains the track; playback starts at
        // position 0.
        player.setMediaItems(queue.map(::toMediaItem), queue.indexOfFirst { it.id == track.id }, 0L)
        player.prepare()
        player.play()
    }

    fun isPlaying(): StateFlow<Boolean> = _isPlaying

    fun pause() {
        _playerState.value?.pause()
    }

    fun seekTo(positionMs: Long) {
        _playerState.value?.seekTo(positionMs)
    }

    fun setRepeatMode(mode: Int) {
        _repeatMode.value = mode
        // The flow updates before the player answers; the next sync overwrites it with the
        // player's actual mode.
        _playerState.value?.repeatMode = mode
    }

    fun setSpeed(speed: Float) {
        _speed.value = speed
        // PlaybackParameters sets speed and pitch together, so the unchanged value is taken from
        // its flow.
        _playerState.value?.playbackParameters = PlaybackParameters(speed, _pitch.value)
    }

    fun setPitch(pitch: Float) {
        _pitch.value = pitch
        _playerState.value?.playbackParameters = PlaybackParameters(_speed.value, pitch)
    }

    fun setReverbEnabled(enabled: Boolean) {
        _reverbEnabled.value = enabled
        // Reverb has no Player property, so it goes to the service as a custom command; the flow
        // changes even when no controller is connected.
        sendCommand(PlaybackService.COMMAND_REVERB, Bundle().apply { putBoolean(PlaybackService.EXTRA_VALUE, enabled) })
    }

    /** A playback-mode chip (NORMAL, NIGHTCORE, SLOWED, CHIPMUNK, BASS): speed, pitch, reverb and bass together. */
    fun applyPlaybackMode(mode: String) {
        _playbackMode.value = mode
        sendCommand(PlaybackService.COMMAND_PLAYBACK_MODE, Bundle().apply { putString(PlaybackService.EXTRA_VALUE, mode) })
    }

    /**
     * The value travels in the args bundle while the SessionCommand carries empty extras; any
     * player that is not a MediaController gets nothing.
     */
    private fun sendCommand(action: String, args: Bundle) {
        (_playerState.value as? MediaController)?.sendCustomCommand(SessionCommand(action, Bundle.EMPTY), args)
    }

    /** The gesture handlers' actions: `R.id.action_player_*`. */
    fun sendAction(actionId: Int) {
        val player = _playerState.value ?: return
        // Unknown action ids fall through and do nothing.
        when (actionId) {
            R.id.action_player_previous -> player.seekToPrevious()
            R.id.action_player_next -> player.seekToNext()
            // Clamped at zero: from 4000 ms a back step goes to 0, not -6000.
            R.id.action_player_seek_back_short -> player.seekTo((player.currentPosition - SEEK_STEP_MS).coerceAtLeast(0L))
            R.id.action_player_seek_forward_short -> {
                val duration = player.duration
                val target = player.currentPosition + SEEK_STEP_MS
                // Clamped only when the duration is known; an unknown duration is not positive.
                // From 55000 ms with a 60000 ms duration, the target 65000 becomes 60000.
                player.seekTo(if (duration > 0L) target.coerceAtMost(duration) else target)
            }
            R.id.action_player_toggle_play -> if (player.isPlaying) player.pause() else player.play()
        }
    }

    fun setVisualizerDragging(dragging: Boolean) {
        _isVisualizerDragging.value = dragging
    }

    fun setVisualizerAutoAnalyzeEnabled(enabled: Boolean) {
        _visualizerAutoAnalyzeEnabled.value = enabled
    }

    fun applyCoverPalette(colors: PaletteColors) {
        _coverPalette.value = colors
    }

    /** Saves edited tags (and a cover path) of a track, and shows them in the queue at once. */
    fun updateTrackMetadata(id: Long, title: String, artist: String, album: String, coverPath: String?) {
        // Both the base and custom fields get the new values; toMediaItem prefers the custom ones.
        val edit = { t: TrackEntity ->
            if (t.id == id) t.copy(title = title, artist = artist, album = album, customTitle = title, customArtist = artist, customAlbum = album, customCoverPath = coverPath) else t
        }
        _queue.value = _queue.value.map(edit)
        _currentTrack.value = _currentTrack.value?.let(edit)
        viewModelScope.launch { repository.updateTrackMetadata(id, title, artist, album, coverPath) }
    }

    /**
     * The listener is removed before the future is released, so no callback reaches the view model
     * afterwards.
     */
    override fun onCleared() {
        _playerState.value?.removeListener(listener)
        controllerFuture?.let { MediaController.releaseFuture(it) }
        _playerState.value = null
    }

    // Player page (PlayerScreen): A-B repeat, its points as fractions of the duration.
    val abRepeatModeEnabled = androidx.compose.runtime.mutableStateOf(false)
    /**
     * The defaults 0 and 1 cover the whole track.
     */
    val abPointA = androidx.compose.runtime.mutableStateOf(0f)
    val abPointB = androidx.compose.runtime.mutableStateOf(1f)
    // The sleep timer's seconds left, counted down by the activity; the exact timer reads them.
    val sleepSeconds = androidx.compose.runtime.mutableIntStateOf(0)

    companion object {
        // Ten seconds per short seek gesture.
        private const val SEEK_STEP_MS = 10_000L

        /** The queue entry of a track: its id as media id, its file (or `youtube://` address) as URI. */
        fun toMediaItem(track: TrackEntity): MediaItem {
            // A path starting with "/" is taken as an absolute file path: "/sdcard/a.mp3" becomes
            // a file URI. Anything else is parsed as a URI as it stands.
            val uri = if (track.dataPath.startsWith("/")) Uri.fromFile(File(track.dataPath)) else Uri.parse(track.dataPath)
            // The track id as the media id is what the listener and sync parse back with
            // toLongOrNull. The URI also goes into the request metadata, so a receiver that reads
            // only that field still gets it.
            return MediaItem.Builder()
                .setMediaId(track.id.toString())
                .setUri(uri)
                .setRequestMetadata(MediaItem.RequestMetadata.Builder().setMediaUri(uri).build())
                .setMediaMetadata(
                    MediaMetadata.Builder()
                        .setTitle(track.customTitle ?: track.title)
                        .setArtist(track.customArtist ?: track.artist)
                        .setAlbumTitle(track.customAlbum ?: track.album)
                        .build()
                )
                .build()
        }
    }
}
