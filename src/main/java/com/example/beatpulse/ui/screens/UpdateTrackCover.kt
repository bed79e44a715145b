package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.ui.components.ThumbnailCache

internal suspend fun LibraryViewModel.updateTrackCover(
    entity: TrackEntity,
    artwork: String?
) {
    // Title, artist and album are resent from entity unchanged; only the cover changes, and a null
    // artwork is passed as is.
    repository.updateTrackMetadata(
        id = entity.id,
        title = entity.title,
        artist = entity.artist,
        album = entity.album,
        customCoverPath = artwork
    )
    // Drop the cached thumbnail and rescan so the new cover is picked up.
    ThumbnailCache.invalidate(context, entity)
    scanMediaStore()
}
