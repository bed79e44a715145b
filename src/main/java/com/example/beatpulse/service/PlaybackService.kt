/*
 * Builds the ExoPlayer in onCreate, hands it to EqualizerManager and wraps it in a MediaSession.
 * The session callback adds two custom commands and resolves queue addresses. A player listener
 * re-attaches the effects and the visualizer when the audio session id changes, and restarts the
 * visualizer whenever playback starts. Added items with an online address are resolved on a
 * main-thread coroutine scope that lives until onDestroy.
 */
package com.example.beatpulse.service

import android.os.Bundle
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionError
import androidx.media3.session.SessionResult
import com.example.beatpulse.data.OnlineMusicRepository
import com.example.beatpulse.visualizer.AudioVisualizerManager
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Owns the ExoPlayer and its MediaSession. The equalizer and the visualizer work on the player's
 * audio session, and a `youtube://<id>` queue entry gets its stream address before it plays.
 */
class PlaybackService : Hilt_PlaybackService() {
    /**
     * These are used from onCreate on, so they must be set before it runs.
     */
    lateinit var equalizerManager: EqualizerManager
    lateinit var audioVisualizerManager: AudioVisualizerManager
    lateinit var onlineMusicRepository: OnlineMusicRepository

    private var player: ExoPlayer? = null
    private var mediaSession: MediaSession? = null
    /**
     * SupervisorJob keeps one failed resolution from cancelling the others, and onDestroy cancels
     * the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreate() {
        super.onCreate()
        // Passing true lets ExoPlayer handle audio focus, and handling audio becoming noisy pauses
        // playback when output is unplugged.
        val exoPlayer = ExoPlayer.Builder(this)
            .setAudioAttributes(
                AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).build(),
                true
            )
            .setHandleAudioBecomingNoisy(true)
            .build()
        exoPlayer.addListener(object : Player.Listener {
            // The effects and the visualizer follow a new audio session id.
            override fun onAudioSessionIdChanged(audioSessionId: Int) = attachEffects(audioSessionId)

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // The visualizer is started again with the current session id each time playback
                // begins.
                if (isPlaying) audioVisualizerManager.start(exoPlayer.audioSessionId)
            }
        })
        player = exoPlayer
        // Setting the player here pushes the current speed and pitch to it before anything plays.
        equalizerManager.player = exoPlayer
        // The initial attach is skipped inside attachEffects while the session id is still unset.
        attachEffects(exoPlayer.audioSessionId)
        mediaSession = MediaSession.Builder(this, exoPlayer).setCallback(SessionCallback()).build()
    }

    private fun attachEffects(audioSessionId: Int) {
        // Effects cannot bind to an unset session, so this call waits for onAudioSessionIdChanged.
        if (audioSessionId == C.AUDIO_SESSION_ID_UNSET) return
        equalizerManager.attachToSession(audioSessionId)
        audioVisualizerManager.start(audioSessionId)
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = mediaSession

    override fun onDestroy() {
        // The scope is cancelled first so pending resolutions stop, and the session is released
        // before the player it wraps.
        scope.cancel()
        audioVisualizerManager.stop()
        equalizerManager.player = null
        mediaSession?.release()
        mediaSession = null
        player?.release()
        player = null
        super.onDestroy()
    }

    private inner class SessionCallback : MediaSession.Callback {
        /**
         * Accepts every controller and adds the reverb and playback-mode commands to the default
         * set.
         */
        override fun onConnect(session: MediaSession, controller: MediaSession.ControllerInfo): MediaSession.ConnectionResult =
            MediaSession.ConnectionResult.AcceptedResultBuilder(session)
                .setAvailableSessionCommands(
                    MediaSession.ConnectionResult.DEFAULT_SESSION_COMMANDS.buildUpon()
                        .add(SessionCommand(COMMAND_REVERB, Bundle.EMPTY))
                        .add(SessionCommand(COMMAND_PLAYBACK_MODE, Bundle.EMPTY))
                        .build()
                )
                .build()

        override fun onCustomCommand(
            session: MediaSession,
            controller: MediaSession.ControllerInfo,
            customCommand: SessionCommand,
            args: Bundle
        ): ListenableFuture<SessionResult> {
            when (customCommand.customAction) {
                // A missing boolean reads as false, which turns reverb off. A missing mode string
                // falls back to "NORMAL".
                COMMAND_REVERB -> equalizerManager.setReverbEnabled(args.getBoolean(EXTRA_VALUE))
                COMMAND_PLAYBACK_MODE -> equalizerManager.applyPlaybackMode(args.getString(EXTRA_VALUE) ?: "NORMAL")
                else -> return Futures.immediateFuture(SessionResult(SessionError.ERROR_NOT_SUPPORTED))
            }
            return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
        }

        /** Controllers send the address in the request metadata; online entries get their stream address. */
        override fun onAddMediaItems(
            mediaSession: MediaSession,
            controller: MediaSession.ControllerInfo,
            mediaItems: List<MediaItem>
        ): ListenableFuture<List<MediaItem>> {
            // An item may carry its address in localConfiguration or only in requestMetadata, and
            // either may be absent.
            val uris = mediaItems.map { it.localConfiguration?.uri ?: it.requestMetadata.mediaUri }
            if (uris.none { it?.scheme == ONLINE_SCHEME }) {
                // With no online address, items are returned at once, and each known address
                // becomes the playable URI. Items without one are left unchanged.
                return Futures.immediateFuture(mediaItems.mapIndexed { i, item -> uris[i]?.let { item.buildUpon().setUri(it).build() } ?: item })
            }
            val result = SettableFuture.create<List<MediaItem>>()
            scope.launch {
                result.set(mediaItems.mapIndexed { i, item ->
                    val uri = uris[i] ?: return@mapIndexed item
                    if (uri.scheme != ONLINE_SCHEME) return@mapIndexed item.buildUpon().setUri(uri).build()
                    val stream = runCatching { onlineMusicRepository.getStreamUrl(uri.toString().removePrefix("$ONLINE_SCHEME://")) }.getOrNull()
                    item.buildUpon().setUri(stream ?: uri.toString()).build()
                })
            }
            // The future is completed later from the coroutine, once every item has been resolved.
            return result
        }
    }

    companion object {
        const val COMMAND_REVERB = "com.example.beatpulse.REVERB"
        const val COMMAND_PLAYBACK_MODE = "com.example.beatpulse.PLAYBACK_MODE"
        const val EXTRA_VALUE = "value"
        private const val ONLINE_SCHEME = "youtube"
    }
}
