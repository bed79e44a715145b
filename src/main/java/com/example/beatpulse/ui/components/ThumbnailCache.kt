/*
 * Loads album art off the main thread and keeps decoded bitmaps in two LRU caches keyed by track
 * id. The loader tries the track's custom cover first, then the picture embedded in its audio
 * file. It decodes with a power-of-two sample size so that both sides stay at least maxSize when
 * the source allows. invalidate removes the track from both caches, from PaletteCache and from
 * attempted, so the next request loads it again.
 */
package com.example.beatpulse.ui.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.LruCache
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.example.beatpulse.data.TrackEntity
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The one in-memory cache of album art: small thumbnails and full-size art, by track id. */
object ThumbnailCache {
    /**
     * sizeOf is not overridden, so LruCache counts entries rather than bytes: 200 thumbnails and 8
     * full images, whatever their pixel size.
     */
    val thumbCache = LruCache<Long, ImageBitmap>(200)
    val fullCache = LruCache<Long, ImageBitmap>(8)
    /** Tracks whose art was already looked up, found or not. */
    val attempted: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    /**
     * Does not read thumbCache; it always loads, and stores only a non-null result.
     */
    suspend fun loadThumbnail(track: TrackEntity, context: Context): ImageBitmap? =
        load(track, context, 256)?.also { thumbCache.put(track.id, it) }

    suspend fun loadFullArt(track: TrackEntity, context: Context): ImageBitmap? =
        load(track, context, 1024)?.also { fullCache.put(track.id, it) }

    /** Drops what is cached for the track, so its new cover is loaded the next time it shows. */
    fun invalidate(context: Context, track: TrackEntity) {
        thumbCache.remove(track.id)
        fullCache.remove(track.id)
        PaletteCache.cache.remove(track.id)
        attempted.remove(track.id)
    }

    // The custom cover (a file path, a content URI, or "embedded://<path>": the art of another file)
    // comes first, then the art embedded in the track's own file.
    private suspend fun load(track: TrackEntity, context: Context, maxSize: Int): ImageBitmap? =
        withContext(Dispatchers.IO) {
            // The id is marked before loading, so a track counts as attempted even when the load
            // fails or finds no art.
            attempted.add(track.id)
            try {
                val custom = track.customCoverPath
                val bytes = when {
                    // An empty, missing or unrecognised custom path gives null, and the elvis
                    // below falls back to the art embedded in the track's own file.
                    custom.isNullOrEmpty() -> null
                    custom.startsWith("embedded://") -> embeddedPicture(custom.removePrefix("embedded://"))
                    custom.startsWith("content://") ->
                        context.contentResolver.openInputStream(Uri.parse(custom))?.use { it.readBytes() }
                    File(custom).exists() -> File(custom).readBytes()
                    else -> null
                } ?: embeddedPicture(track.dataPath)
                bytes?.let { decodeScaled(it, maxSize)?.asImageBitmap() }
            } catch (e: Exception) {
                // Any exception, such as an unreadable content URI, becomes null, and nothing is
                // cached.
                null
            }
        }

    private fun embeddedPicture(path: String): ByteArray? {
        // A missing file returns null before a retriever is created.
        if (!File(path).exists()) return null
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            retriever.embeddedPicture
        } finally {
            // release runs even when setDataSource throws; the exception then reaches load's
            // catch.
            retriever.release()
        }
    }

    private fun decodeScaled(bytes: ByteArray, maxSize: Int): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // decoded.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        var sample = 1
        // The sample doubles while halving again would still leave both sides at or above maxSize.
        // For example, 3000 by 3000 with maxSize 256 stops at sample 8 and decodes to 375 by 375.
        // A failed bounds decode leaves the sample at 1.
        while (bounds.outWidth / (sample * 2) >= maxSize && bounds.outHeight / (sample * 2) >= maxSize) sample *= 2
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, BitmapFactory.Options().apply { inSampleSize = sample })
    }
}

/** Palette colours taken from each track's art, by track id. */
object PaletteCache {
    /**
     * Holds 200 entries keyed by track id, and ThumbnailCache.invalidate clears a track's entry.
     */
    val cache = LruCache<Long, TrackPalette>(200)
}
