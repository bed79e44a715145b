package com.example.beatpulse.service

import androidx.media3.session.MediaSession
import com.example.beatpulse.data.OnlineMusicRepository
import com.example.beatpulse.visualizer.AudioVisualizerManager

class PlaybackService : Hilt_PlaybackService() {
    lateinit var equalizerManager: EqualizerManager
    lateinit var audioVisualizerManager: AudioVisualizerManager
    lateinit var onlineMusicRepository: OnlineMusicRepository

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = null
}
