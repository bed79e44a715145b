/*
 * Adapts a PlayerItemRenderer to an index-taking function. Each call takes the track at the index
 * and returns whatever the renderer gives for it.
 */
package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.models.SyncTrack
import com.example.beatpulse.ui.components.player.PlayerItemRenderer

internal class TrackItemRenderAt(
    private val renderer: PlayerItemRenderer,
    private val items: List<SyncTrack>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val track = items[index]
        return renderer.invoke(track)
    }
}
