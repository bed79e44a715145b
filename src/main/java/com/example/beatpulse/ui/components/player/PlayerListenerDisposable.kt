/*
 * Removes the given listener from the Media3 player when the Compose effect is disposed; with a
 * null player, dispose does nothing.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.Player

class PlayerListenerDisposable(
    private val player: Player?,
    private val listener: Player.Listener
) : DisposableEffectResult {
    override fun dispose() {
        player?.removeListener(listener)
    }
}
