/*
 * Every call first resolves the base address; when the property is unset or blank, search returns
 * an empty list and stream lookup returns null without touching the network. Both requests run the
 * blocking OkHttp call on the IO dispatcher and parse JSON bodies.
 */
package com.example.beatpulse.data

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Online search, stream addresses and covers, read from the video platform whose base address is
 * the system property [BASE_URL_PROPERTY]. Results are `youtube://<id>` tracks with the cover
 * address in customCoverPath.
 */
class OnlineMusicRepository(private val context: Context) {
    private val client = OkHttpClient()

    /**
     * Trailing slashes are dropped so paths can be appended with one slash; a value made only of
     * slashes becomes empty and then null.
     */
    private fun baseUrl(): String? = System.getProperty(BASE_URL_PROPERTY)?.trimEnd('/')?.ifEmpty { null }

    /**
     * Returns null for an unparsable address or a non-success status; a network failure is thrown
     * from execute.
     */
    private fun get(url: String): String? {
        val httpUrl = url.toHttpUrlOrNull() ?: return null
        client.newCall(Request.Builder().url(httpUrl).build()).execute().use { response ->
            return if (response.isSuccessful) response.body?.string() else null
        }
    }

    suspend fun searchOnlineMusic(query: String): List<TrackEntity> = withContext(Dispatchers.IO) {
        val base = baseUrl() ?: return@withContext emptyList()
        val url = "$base/search".toHttpUrlOrNull()!!.newBuilder().addQueryParameter("q", query).build()
        val body = get(url.toString()) ?: return@withContext emptyList()
        val items = JSONObject(body).getJSONArray("items")
        (0 until items.length()).map { i ->
            val item = items.getJSONObject(i)
            // id, title and channel are required, so an item missing one throws; album, duration
            // and thumbnail fall back to defaults.
            val videoId = item.getString("id")
            TrackEntity(
                id = onlineTrackId(videoId),
                title = item.getString("title"),
                artist = item.getString("channel"),
                album = item.optString("album", "YouTube"),
                duration = item.optLong("duration"),
                dataPath = "youtube://$videoId",
                folderPath = "youtube",
                customCoverPath = item.optString("thumbnail").ifEmpty { null }
            )
        }
    }

    /** The address of the audio stream of video [id], or null when the platform has none. */
    suspend fun getStreamUrl(id: String): String? = withContext(Dispatchers.IO) {
        val base = baseUrl() ?: return@withContext null
        // Network and JSON errors alike end as null here, unlike in the search.
        try {
            get("$base/streams/$id")?.let { JSONObject(it).optString("audio").ifEmpty { null } }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Masking the hash to 31 bits and subtracting it from -1 keeps ids between -1 and -2147483648:
     * hash 0 gives -1, and hash -1 gives -2147483648.
     */
    companion object {
        const val BASE_URL_PROPERTY = "beatpulse.online.baseUrl"

        /** A stable negative id per video, apart from the MediaStore's positive ids. */
        fun onlineTrackId(videoId: String): Long = -1L - (videoId.hashCode().toLong() and 0x7fffffffL)
    }
}
