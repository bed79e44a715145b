package com.example.beatpulse.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import com.example.beatpulse.data.TrackEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Productor de la lista filtrada: excluye las canciones ya añadidas y aplica
 * el filtrado por texto (title/artist contienen [query.value], ignore case).
 *
 * El filtrado se ejecuta en Dispatchers.Default.
 */
suspend fun ProduceStateScope<List<TrackEntity>>.filterTracks(
    tracks: List<TrackEntity>,
    excludedIds: Set<Long>,
    query: MutableState<String>
) {
    withContext(Dispatchers.Default) {
        // Exclusion runs first; an empty query keeps every track not in excludedIds.
        var filtered = tracks.filter { it.id !in excludedIds }
        // Matching is case-insensitive on title or artist: query "ro" keeps a title "Rock" and an
        // artist "Caro".
        if (query.value.isNotEmpty()) {
            filtered = filtered.filter {
                it.title.contains(query.value, ignoreCase = true) ||
                    it.artist.contains(query.value, ignoreCase = true)
            }
        }
        value = filtered
    }
}
