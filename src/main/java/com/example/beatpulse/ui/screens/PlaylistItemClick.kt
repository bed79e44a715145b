/*
 * Click action that passes a playlist's name and id to the callback, with no tracks.
 */
package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.PlaylistEntity

class PlaylistItemClick(private val onClick: (PlaylistViewData) -> Unit, private val entity: PlaylistEntity) : Function0<Unit> {
    override fun invoke() { onClick(PlaylistViewData(entity.name, emptyList(), entity.playlistId)) }
}
