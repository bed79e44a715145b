/*
 * Binds shuffle state between a media3 Player and Compose state. Mode 0 attaches a PlayerListener
 * that copies shuffle changes into the state and returns a PlayerListenerDisposable. Any other
 * mode applies a Boolean argument to both the state and the player.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player

internal class PlayerBindingCallback(
    private val player: Player?,
    private val shuffleEnabled: MutableState<Boolean>,
    private val mode: Int
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? { return when (mode) {
        0 -> { val listener = PlayerListener(shuffleEnabled = shuffleEnabled); player?.addListener(listener); PlayerListenerDisposable(player = player, listener = listener) }
        else -> {
            // A non-Boolean or null arg throws. With a null player, only the Compose state
            // changes.
            val enabled = arg as Boolean; shuffleEnabled.value = enabled; player?.shuffleModeEnabled = enabled; Unit }
    } }
}

/** Mirrors the player's shuffle mode into [shuffleEnabled]. */
internal class PlayerListener(private val shuffleEnabled: MutableState<Boolean>) : Player.Listener {
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        shuffleEnabled.value = shuffleModeEnabled
    }
}
