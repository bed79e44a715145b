/*
 * Collects the equalizer manager's reverb, speed, pitch and playback-mode flows as Compose state.
 * Their current values, paired with the manager's setters and the two colour states, go to
 * PlayerScreenEffectsLambda, which is remembered and invoked as this panel's content.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.graphics.Color
import com.example.beatpulse.service.EqualizerManager

/**
 * The audio-effects panel (reverb, speed, pitch and the playback-mode chips) on the equalizer
 * manager, which sets them on the player.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun AudioEffectsPanel(equalizerManager: EqualizerManager, accentColor: State<Color>, secondaryColor: State<Color>) {
    val reverbEnabled by equalizerManager.reverbEnabled.collectAsState()
    val speed by equalizerManager.speed.collectAsState()
    val pitch by equalizerManager.pitch.collectAsState()
    val playbackMode by equalizerManager.playbackMode.collectAsState()
    // Rebuilt on each recomposition with the values read above. The setters are bound references,
    // so changes go straight to equalizerManager.
    val panel = PlayerScreenEffectsLambda(
        reverbEnabled, equalizerManager::setReverbEnabled, accentColor,
        speed, equalizerManager::setSpeed, secondaryColor,
        pitch, equalizerManager::setPitch,
        playbackMode, equalizerManager::applyPlaybackMode,
    )
    (rememberComposableLambda(0x5E02, true, panel) as @Composable () -> Unit)()
}
