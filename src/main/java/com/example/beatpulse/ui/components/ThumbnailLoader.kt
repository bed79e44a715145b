/*
 * Loads a track's thumbnail or full-size art through ThumbnailCache, and derives a six-color
 * TrackPalette from the thumbnail into PaletteCache. Each loader seeds remembered state with the
 * cached bitmap and starts a load only when nothing is cached or attempted. So it may return null
 * at first and the image on a later recomposition.
 */
package com.example.beatpulse.ui.components

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.palette.graphics.Palette
import com.example.beatpulse.data.TrackEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Load thumbnail for a track on a background thread.
 * Returns null immediately if not yet cached.
 */
@Composable
fun rememberAlbumArt(track: TrackEntity): ImageBitmap? {
    val context = LocalContext.current
    val cached = ThumbnailCache.thumbCache.get(track.id)
    // Keyed on track, so switching tracks starts from the new track's cached value instead of the
    // previous bitmap.
    var bitmap by remember(track) {
        mutableStateOf(cached)
    }

    val alreadyTried = ThumbnailCache.attempted.contains(track.id)
    // An id already in attempted with no cached bitmap gets no new load, so the result stays null.
    // Both loaders check the same attempted set.
    if (cached == null && !alreadyTried) {
        LaunchedEffect(track) {
            // Writing the state recomposes the caller with whatever loadThumbnail returned,
            // including null.
            bitmap = ThumbnailCache.loadThumbnail(track, context)
        }
    }
    return bitmap
}

/**
 * Load full-size album art.
 * Same pattern as thumbnail.
 */
@Composable
fun rememberFullAlbumArt(track: TrackEntity): ImageBitmap? {
    val context = LocalContext.current
    val cached = ThumbnailCache.fullCache.get(track.id)
    var bitmap by remember(track) {
        mutableStateOf(cached)
    }

    val alreadyTried = ThumbnailCache.attempted.contains(track.id)
    if (cached == null && !alreadyTried) {
        LaunchedEffect(track) {
            bitmap = ThumbnailCache.loadFullArt(track, context)
        }
    }
    return bitmap
}

/**
 * Extract palette colors from the track's album art and cache them.
 */
@Composable
fun rememberTrackPalette(track: TrackEntity) {
    val art = rememberAlbumArt(track)

    // Keyed on art, so extraction reruns once the thumbnail arrives after an initial null.
    LaunchedEffect(art) {
        if (art == null) return@LaunchedEffect
        withContext(Dispatchers.Default) {
            try {
                // Scaling to 64 by 64 gives Palette 4,096 pixels to analyse whatever the source
                // size. Filtering is off, so the pixels are sampled without smoothing.
                val bitmap = Bitmap.createScaledBitmap(
                    art.asAndroidBitmap(), 64, 64, false
                )
                val palette = Palette.Builder(bitmap).generate()

                // Any swatch the image lacks falls back to dark gray, so every TrackPalette has
                // all six colors set.
                val dominant = Color(palette.dominantSwatch?.rgb ?: android.graphics.Color.DKGRAY)
                val vibrant = Color(palette.getVibrantColor(android.graphics.Color.DKGRAY))
                val darkVibrant = Color(palette.getDarkVibrantColor(android.graphics.Color.DKGRAY))
                val lightVibrant = Color(palette.getLightVibrantColor(android.graphics.Color.DKGRAY))
                val muted = Color(palette.getMutedColor(android.graphics.Color.DKGRAY))
                val darkMuted = Color(palette.getDarkMutedColor(android.graphics.Color.DKGRAY))

                // If an exception occurs, the track's existing cache entry is left unchanged.
                PaletteCache.cache.put(
                    track.id,
                    TrackPalette(dominant, vibrant, darkVibrant, lightVibrant, muted, darkMuted)
                )
            } catch (e: Exception) {
                // Fallback — keep existing palette
            }
        }
    }
}

/**
 * Each channel from 0 to 1 is scaled to 0..255 and truncated, so 0.5 becomes 127 rather than 128.
 */
private fun Color.toArgb(): Int {
    return android.graphics.Color.argb(
        (alpha * 255).toInt(),
        (red * 255).toInt(),
        (green * 255).toInt(),
        (blue * 255).toInt()
    )
}
