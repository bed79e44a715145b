/*
 * Forwards one audio-effect control on the player page to PlayerViewModel, chosen by the index
 * fixed at construction. Any index outside 0 to 2, negative ones included, goes to
 * applyPlaybackMode.
 */
package com.example.beatpulse

import com.example.beatpulse.ui.components.player.PlayerViewModel

/**
 * The player page's audio-effects callbacks, by index: 0 reverb on or off, 1 speed, 2 pitch,
 * 3 a playback-mode chip.
 */
class PlayerActionHandler(
    private val playerViewModel: PlayerViewModel,
    private val index: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (index) {
            // A value of the wrong type for this index throws ClassCastException.
            0 -> playerViewModel.setReverbEnabled(value as Boolean)
            1 -> playerViewModel.setSpeed(value as Float)
            2 -> playerViewModel.setPitch(value as Float)
            else -> playerViewModel.applyPlaybackMode(value as String)
        }
    }
}
