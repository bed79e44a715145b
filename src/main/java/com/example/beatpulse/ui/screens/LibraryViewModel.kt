/*
 * Backs the library screens. It turns repository queries into StateFlows that run only while the
 * UI collects them, holds selection, search and dialog state, and passes edits (favorites,
 * playlists, tags, covers, deletion, trimming) to the repository on viewModelScope. Its largest
 * job builds the online recommendation rows. It reuses a JSON cache kept in preferences while that
 * cache is under 24 hours old. Otherwise it runs three online searches in turn, drops titles
 * already in the library, publishes the map and writes it back to the cache. Favoriting keeps a
 * "Favoritos" playlist in step, creating it and remembering its id on first use.
 */
package com.example.beatpulse.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.beatpulse.data.MusicRepository
import com.example.beatpulse.data.OnlineMusicRepository
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.ui.screens.updateTrackCover as updateTrackCoverAndRescan
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class LibraryViewModel @Inject constructor(
    @ApplicationContext val context: android.content.Context,
    val repository: MusicRepository,
    val onlineRepository: OnlineMusicRepository,
    val prefs: PreferencesManager
) : ViewModel() {

    // Unified selection state
    val selectedUnifiedCategory = MutableStateFlow(0)
    val selectedUnifiedGroup = MutableStateFlow<String?>(null)

    val resolvingTracks = MutableStateFlow<Set<Long>>(emptySet())

    /**
     * WhileSubscribed runs the query only while something collects the flow, so with no collector
     * the value can still be the initial empty list; loadRecommendations reads the repository flow
     * directly for that reason.
     */
    val allTracks = repository.getAllTracksFlow().stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())
    val recentTracks = repository.getRecentTracksFlow().stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())
    val topTracks = repository.getTopPlayedFlow().stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())
    val recentlyAdded = repository.getRecentlyAddedFlow().stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())
    val favoriteTracks = repository.getFavoritesFlow().stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())
    val playlists = repository.getPlaylistsFlow().stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())
    /**
     * Taken straight from the repository without stateIn, so it is shared as the repository
     * supplies it.
     */
    val isScanning = repository.isScanning()

    /**
     * Written by searchTracks; nothing in this class filters by it.
     */
    val searchQuery = MutableStateFlow("")

    val onlineSearchResults = MutableStateFlow<List<TrackEntity>>(emptyList())
    val isOnlineSearchLoading = MutableStateFlow(false)

    /**
     * Plain pass-through to the online repository; searchCoversForTrack goes through it.
     */
    suspend fun searchOnlineMusic(query: String): List<TrackEntity> {
        return onlineRepository.searchOnlineMusic(query)
    }

    suspend fun resolveStreamUrl(permalink: String) = onlineRepository.getStreamUrl(permalink)

    /**
     * Returns at once when rows are already in memory and no refresh is forced, so repeated calls
     * from the UI do no network or cache work.
     */
    fun loadRecommendations(forceRefresh: Boolean = false) {
        if (!forceRefresh && recommendations.value.isNotEmpty()) return

        viewModelScope.launch(Dispatchers.IO) {
            // The flag is raised inside the IO coroutine and lowered in the finally block, so it
            // also clears on the cache-hit return and when a search throws.
            isRecommendationsLoading.value = true
            try {
                val nowMillis = System.currentTimeMillis()
                val cachedJson = prefs.cachedRecommendationsJson
                val lastTimestamp = prefs.lastRecommendationsTimestamp
                // 24 × 60 × 60 × 1000 = 86,400,000 ms; the Long suffix keeps the product in Long
                // arithmetic.
                val twentyFourHoursMillis = 24 * 60 * 60 * 1000L

                // All three conditions must hold: a saved cache, an age under a day and no forced
                // refresh. Saved at T and read at T+23h, it is used; at T+25h, fresh searches run.
                if (cachedJson.isNotEmpty() && (nowMillis - lastTimestamp < twentyFourHoursMillis) && !forceRefresh) {
                    try {
                        val recommendationsMap = mutableMapOf<String, List<TrackEntity>>()
                        val root = org.json.JSONObject(cachedJson)
                        val keys = root.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            val jsonArray = root.getJSONArray(key)
                            val list = mutableListOf<TrackEntity>()
                            for (i in 0 until jsonArray.length()) {
                                val trackJson = jsonArray.getJSONObject(i)
                                // Entries written below always carry this key, with "" stored in
                                // place of null, so a cached track comes back with an empty string
                                // where the original had null.
                                val customCoverPath = if (trackJson.has("customCoverPath")) trackJson.getString("customCoverPath") else null

                                val trackEntity = TrackEntity(
                                    id = trackJson.getLong("id"),
                                    title = trackJson.getString("title"),
                                    artist = trackJson.getString("artist"),
                                    album = trackJson.getString("album"),
                                    duration = trackJson.getLong("duration"),
                                    dataPath = trackJson.getString("dataPath"),
                                    folderPath = trackJson.getString("folderPath"),
                                    isFavorite = trackJson.getBoolean("isFavorite"),
                                    customCoverPath = customCoverPath,
                                    dateAdded = trackJson.getLong("dateAdded")
                                )
                                list.add(trackEntity)
                            }
                            recommendationsMap[key] = list
                        }
                        // Publishing and returning here skips every network call; the finally
                        // block still lowers the loading flag.
                        recommendations.value = recommendationsMap
                        return@launch
                    } catch (e: Exception) {
                        // Bad JSON or a missing key lands here and falls through to fresh
                        // searches. The stored cache stays as it is until a successful load
                        // overwrites it.
                        e.printStackTrace()
                        // If cache fails, fall through to search
                    }
                }

                // Only the first entry of this list and of top5 is used, for the query and row
                // label of strategies 1 and 2.
                val topArtists = repository.getTopArtistsByPlayCount()

                val top5 = repository.getTop5Tracks()

                // Read from the repository: allTracks stays empty while nothing collects it.
                val currentLibraryTitles = repository.getAllTracksFlow().first().map { it.title.lowercase().trim() }.toSet()

                // Drops an online result when its lowercased, trimmed title and any library title
                // contain one another. Library "yesterday" removes online "yesterday
                // (remastered)". An empty library title is contained in every string, so it
                // removes every result. At most 10 results are kept after filtering.
                suspend fun fetchTracksFiltered(query: String): List<TrackEntity> {
                    return try {
                        val results = onlineRepository.searchOnlineMusic(query)
                        // Filter out tracks that are already in the user's library based on title similarity
                        results.filter { onlineTrack ->
                            val onlineTitle = onlineTrack.title.lowercase().trim()
                            currentLibraryTitles.none { libTitle ->
                                libTitle.contains(onlineTitle) || onlineTitle.contains(libTitle)
                            }
                        }.take(10)
                    } catch (e: Exception) {
                        // A failed search ends the load before anything is published or cached, so
                        // the next load tries again rather than keeping empty rows for 24 hours.
                        throw e
                    }
                }

                // The list order matters: results[0], [1] and [2] are matched to the row labels by
                // position below.
                val strategies = mutableListOf<suspend () -> List<TrackEntity>>()

                // Strategy 1: Because you listened to [Artist]
                val topArtist = topArtists.firstOrNull()?.artist
                // Builds its query from the most-played artist, or uses a fixed query when there
                // is no play history.
                strategies.add {
                    if (topArtist != null) {
                        fetchTracksFiltered("Música de $topArtist")
                    } else {
                        fetchTracksFiltered("Éxitos pop actuales")
                    }
                }

                // Strategy 2: Based on [Top Track]
                val topTrack = top5.firstOrNull()?.title
                strategies.add {
                    if (topTrack != null) {
                        fetchTracksFiltered("Mix de $topTrack")
                    } else {
                        fetchTracksFiltered("Rock clasico éxitos")
                    }
                }

                // Strategy 3: Trending music
                strategies.add {
                    // The year comes from the device calendar in its default time zone, so the
                    // query changes at the local new year.
                    val calendar = java.util.Calendar.getInstance()
                    val currentYear = calendar.get(java.util.Calendar.YEAR)
                    fetchTracksFiltered("Éxitos musicales de moda $currentYear")
                }

                // Strategies run one after another
                val results = strategies.map { strategy -> strategy() }

                // Labels are localized strings. mapOf keeps insertion order, so rows appear in
                // strategy order. If two labels came out equal, only the later row would survive.
                val map = mapOf(
                    (if (topArtist != null) context.getString(com.polonio.duwave.R.string.because_you_listened, topArtist) else context.getString(com.polonio.duwave.R.string.top_artists)) to results[0],
                    (if (topTrack != null) context.getString(com.polonio.duwave.R.string.based_on, topTrack) else context.getString(com.polonio.duwave.R.string.for_you)) to results[1],
                    context.getString(com.polonio.duwave.R.string.trending_music) to results[2]
                )

                // Published before the cache write, so the UI does not wait on serialization.
                recommendations.value = map

                // A failure here is only logged. The rows stay on screen, and the timestamp is
                // left unchanged when the failure comes before it, so the next load searches
                // again.
                try {
                    val rootObj = org.json.JSONObject()
                    map.forEach { (category, tracks) ->
                        val jsonArray = org.json.JSONArray()
                        tracks.forEach { track ->
                            val trackJson = org.json.JSONObject()
                            trackJson.put("id", track.id)
                            trackJson.put("title", track.title)
                            trackJson.put("artist", track.artist)
                            trackJson.put("album", track.album)
                            trackJson.put("duration", track.duration)
                            trackJson.put("dataPath", track.dataPath)
                            trackJson.put("folderPath", track.folderPath)
                            trackJson.put("customCoverPath", track.customCoverPath ?: "")
                            trackJson.put("dateAdded", track.dateAdded)
                            trackJson.put("isFavorite", track.isFavorite)
                            jsonArray.put(trackJson)
                        }
                        rootObj.put(category, jsonArray)
                    }
                    prefs.cachedRecommendationsJson = rootObj.toString()
                    // Stores the time the load began, not the time of the write, so the 24-hour
                    // window counts from the start of the fetch.
                    prefs.lastRecommendationsTimestamp = nowMillis
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } catch (e: Exception) {
                // A search failure rethrown by fetchTracksFiltered ends up here, leaving the
                // previous recommendations value in place.
                e.printStackTrace()
            } finally {
                isRecommendationsLoading.value = false
            }
        }
    }

    /**
     * Fire-and-forget on viewModelScope; scan progress is observed through isScanning.
     */
    fun scanMediaStore() {
        viewModelScope.launch {
            repository.scanMediaStore()
        }
    }

    /**
     * Hands back the repository's IntentSender unchanged; completeDeletion is the separate second
     * step, run on IO.
     */
    suspend fun deleteTrack(trackId: Long): android.content.IntentSender? {
        return repository.deleteTrack(trackId)
    }

    fun completeDeletion(trackId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.completeDeletion(trackId)
        }
    }

    /**
     * Declared after loadRecommendations but initialized with the object. That method reads it
     * only when called, after construction, so the order is harmless.
     */
    val recommendations = MutableStateFlow<Map<String, List<TrackEntity>>>(emptyMap())
    val isRecommendationsLoading = MutableStateFlow(false)

    /**
     * Triggers an online download of the track or album cover, saving the image
     * under the correct name format, and relinking the DB record.
     */
    fun downloadOnlineTrack(context: android.content.Context, track: TrackEntity) {
        // An online track is downloaded itself: its stream, with its cover kept locally.
        if (track.dataPath.startsWith("youtube://")) {
            viewModelScope.launch(Dispatchers.IO) { DownloadOnlineTrackJob(this@LibraryViewModel, track, context)() }
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Find original song data
                val storedTrack = repository.getTrackById(track.id)
                // A track missing from the database gets a toast and stops before any network
                // call.
                if (storedTrack == null) {
                    withContext(Dispatchers.Main) {
                        android.widget.Toast.makeText(context, context.getString(com.polonio.duwave.R.string.error_track_not_found), android.widget.Toast.LENGTH_SHORT).show()
                    }
                    return@launch
                }

                // Query the online repository for matching tracks
                val results = onlineRepository.searchOnlineMusic("${storedTrack.artist} - ${storedTrack.title}")

                // Find the best match for cover
                val targetTrack = results.find { it.customCoverPath != null && it.customCoverPath.isNotEmpty() } ?: results.firstOrNull()

                // targetTrack can be a first result with no cover. In that case, or with no
                // results at all, the user sees the no-download-info message.
                if (targetTrack != null && !targetTrack.customCoverPath.isNullOrEmpty()) {
                    val coverFile = downloadTrackDirectly(
                        imageUrl = targetTrack.customCoverPath,
                        targetDir = File(storedTrack.folderPath),
                        trackTitle = storedTrack.title
                    )
                    // The DB record is relinked to the saved file only after the download succeeds.
                    if (coverFile != null) {
                        // Update DB
                        repository.fastUpdateTrackCustomCover(track.id, coverFile.absolutePath)
                        // Toasts are shown from Main because this coroutine runs on IO.
                        withContext(Dispatchers.Main) {
                            android.widget.Toast.makeText(context, context.getString(com.polonio.duwave.R.string.download_success_msg, track.title), android.widget.Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            android.widget.Toast.makeText(context, context.getString(com.polonio.duwave.R.string.download_fail_msg), android.widget.Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        android.widget.Toast.makeText(context, context.getString(com.polonio.duwave.R.string.no_download_info), android.widget.Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    android.widget.Toast.makeText(context, context.getString(com.polonio.duwave.R.string.download_fail_msg), android.widget.Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Downloads the image at imageUrl into targetDir as "<trackTitle>.jpg". Null when the server
     * answers with an error or the file cannot be written.
     */
    private suspend fun downloadTrackDirectly(imageUrl: String, targetDir: File, trackTitle: String): File? =
        withContext(Dispatchers.IO) {
            // Network and file errors are both logged and turned into null, which the caller
            // reports as a failed download.
            try {
                val request = okhttp3.Request.Builder().url(imageUrl).build()
                // A new OkHttpClient is built for each call; use closes the response whatever the
                // outcome.
                okhttp3.OkHttpClient().newCall(request).execute().use { response ->
                    val bytes = response.body?.bytes()
                    // The body is read before the status check. An error status or a missing body
                    // returns null without touching the folder.
                    if (!response.isSuccessful || bytes == null) return@withContext null
                    targetDir.mkdirs()
                    // The file is named after the track title. writeBytes replaces any existing
                    // file of that name, so a second download overwrites the first.
                    File(targetDir, "$trackTitle.jpg").also { it.writeBytes(bytes) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    /** Saves the edited tags and cover of a track, and drops its cached art so the new cover shows. */
    fun updateTrack(track: TrackEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateTrackMetadata(track.id, track.title, track.artist, track.album, track.customCoverPath)
            // Runs after the database update so that a reload of the thumbnail picks up the new
            // cover.
            com.example.beatpulse.ui.components.ThumbnailCache.invalidate(context, track)
        }
    }

    /** Sets the library search query. */
    fun searchTracks(query: String) {
        searchQuery.value = query
    }

    /** Sets the cover, drops the cached art and rescans (UpdateTrackCover.kt). */
    fun updateTrackCover(track: TrackEntity, coverPath: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // The import alias gives the top-level updateTrackCover a distinct name, so it is not
            // confused with this method of the same name.
            updateTrackCoverAndRescan(track, coverPath)
        }
    }

    /**
     * Compose state held in the ViewModel, so it survives configuration changes along with it.
     */
    val selectedViewData = androidx.compose.runtime.mutableStateOf<PlaylistViewData?>(null)
    /** The track whose system delete confirmation is showing; kept here so it outlives a recreated activity. */
    val pendingDeleteTrack = androidx.compose.runtime.mutableStateOf<TrackEntity?>(null)

    /**
     * Both return repository flows without stateIn, so each caller starts its own collection.
     */
    fun getTracksForPlaylist(playlistId: Long) = repository.getTracksForPlaylist(playlistId)
    fun getPlaylistTrackCountFlow(playlistId: Long) = repository.getPlaylistTrackCountFlow(playlistId)

    fun addTrackToPlaylist(playlistId: Long, track: TrackEntity) {
        viewModelScope.launch { repository.addTrackToPlaylist(playlistId, track) }
    }

    suspend fun createPlaylist(name: String) = repository.createPlaylist(name)

    /**
     * The favorite flag is written first, then the "Favoritos" playlist is kept in step. A stored
     * id of -1 means no playlist is remembered. In that case an existing playlist with that exact
     * name is reused, or a new one is created, and the id is saved for later calls.
     */
    fun toggleFavorite(track: TrackEntity, isFavorite: Boolean) {
        viewModelScope.launch {
            repository.toggleFavorite(track.id, isFavorite)
            if (isFavorite) {
                var favId = prefs.favoritesPlaylistId
                if (favId == -1L) {
                    val playlists = repository.getPlaylistsFlow().first()
                    val existingFav = playlists.find { it.name == "Favoritos" }
                    if (existingFav != null) {
                        favId = existingFav.playlistId
                        prefs.favoritesPlaylistId = favId
                    } else {
                        favId = repository.createPlaylist("Favoritos")
                        prefs.favoritesPlaylistId = favId
                    }
                }
                // Guards against an id of -1 still being present after the lookup or creation.
                if (favId != -1L) {
                    repository.addTrackToPlaylist(favId, track)
                }
            } else {
                // With no remembered playlist, unfavoriting changes only the track's flag.
                val favId = prefs.favoritesPlaylistId
                if (favId != -1L) {
                    repository.removeTrackFromPlaylist(favId, track.id)
                }
            }
        }
    }

    fun removeTrackFromPlaylist(playlistId: Long, trackId: Long) {
        viewModelScope.launch {
            repository.removeTrackFromPlaylist(playlistId, trackId)
        }
    }

    fun updatePlaylistOrder(playlistId: Long, updates: List<Pair<Long, Int>>) {
        viewModelScope.launch {
            repository.updatePlaylistOrder(playlistId, updates)
        }
    }

    val changeCoverSearchResults = MutableStateFlow<List<TrackEntity>>(emptyList())
    val isChangeCoverLoading = MutableStateFlow(false)

    /**
     * Fills changeCoverSearchResults with up to three online matches that have a cover. Any
     * failure leaves the list empty, and the loading flag is lowered in every case.
     */
    fun searchCoversForTrack(track: TrackEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            isChangeCoverLoading.value = true
            try {
                // A track "Yesterday" by "The Beatles" searches for "Yesterday The Beatles".
                val query = "${track.title} ${track.artist}"
                val results = searchOnlineMusic(query)
                // Keep only results that have a cover
                changeCoverSearchResults.value = results
                    .mapNotNull { onlineTrack ->
                        if (!onlineTrack.customCoverPath.isNullOrEmpty()) {
                            onlineTrack
                        } else {
                            null
                        }
                    }
                    .take(3) // Gives up to 3 cover options
            } catch (e: Exception) {
                changeCoverSearchResults.value = emptyList()
            } finally {
                isChangeCoverLoading.value = false
            }
        }
    }

    /**
     * Reloads metadata covers for a list of tracks in the background.
     */
    fun reloadMissingCoversForList(list: List<TrackEntity>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Runs on IO because the repository may read file metadata for every track in the
            // list.
            repository.reloadMissingCovers(list)
        }
    }

    /**
     * Runs CopyTrimmedMetadataScan on the caller's thread; unlike the other actions, no coroutine
     * is launched here.
     */
    fun copyMetadataForTrimmedTrack(originalTrack: TrackEntity, newFilePath: String) {
        CopyTrimmedMetadataScan(this, originalTrack, newFilePath)()
    }

    fun trimTrack(track: TrackEntity, range: ClosedFloatingPointRange<Float>) {
        // Trimming runs on IO inside viewModelScope, so it is cancelled if the ViewModel is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) { TrimTrackJob(this@LibraryViewModel, track, range)() }
    }
}
