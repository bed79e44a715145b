/*
 * Loads an image for a URL into Compose state, on an IO coroutine. It first tries a JPEG in the
 * app's cache directory, then a content URI or an HTTP(S) download, and writes any decoded image
 * from the second step back to that cache. The composable returns null at first and recomposes
 * with the bitmap once the state is set. A new url restarts both the remembered state and the
 * effect. Other schemes load nothing unless their cache file already exists.
 */
package com.example.beatpulse.ui.components

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext

import com.example.beatpulse.data.TrackEntity

import java.io.File
import java.io.FileOutputStream

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

@Composable
fun rememberStreamAvatar(url: String?): ImageBitmap? {
    // A null or empty url returns null before any state is remembered or any load is launched.
    if (url.isNullOrEmpty()) return null
    
    // Keyed on url, so a changed url starts again from null rather than showing the previous
    // image.
    val state = remember(url) { mutableStateOf<ImageBitmap?>(null) }
    val context = LocalContext.current
    
    LaunchedEffect(url) {
        withContext(Dispatchers.IO) {
            try {
                // 1. Check local disk cache
                val cacheFile = File(context.cacheDir, "avatar_${abs(url.hashCode())}.jpg")
                
                // An empty file counts as a cache miss. If the file exists but cannot be decoded,
                // loading falls through to the network or URI path.
                if (cacheFile.exists() && cacheFile.length() > 0) {
                    BitmapFactory.decodeFile(cacheFile.absolutePath)?.let {
                        state.value = it.asImageBitmap()
                        // Returns early so a disk hit never reaches the network.
                        return@withContext
                    }
                }

                // 2. Load from Network or Local URI
                var bytes: ByteArray? = null
                if (url.startsWith("content://")) {
                    // If openInputStream returns null, bytes stays null and nothing loads.
                    val input = context.contentResolver.openInputStream(Uri.parse(url))
                    bytes = input?.readBytes()
                    input?.close()
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    val client = OkHttpClient()
                    val request = Request.Builder().url(url).build()
                    val response = client.newCall(request).execute()
                    // use closes the response. A status outside 200..299 gives null bytes, so
                    // nothing is decoded or cached.
                    bytes = response.use { if (it.isSuccessful) it.body?.bytes() else null }
                }
                
                if (bytes != null) {
                    // A null decode means the bytes are not an image, so nothing is written to
                    // disk.
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let { bitmap ->
                        // Write to disk cache for later lookups
                        FileOutputStream(cacheFile).use { out -> 
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) 
                        }
                        // Set only after the file is written, so a failed write jumps to the catch
                        // and the bitmap is never shown.
                        state.value = bitmap.asImageBitmap()
                    }
                }
            } catch (e: Exception) {
                // On any failure the state keeps its null value.
                e.printStackTrace()
            }
        }
    }
    // Reading state.value here ties this composition to the state, so the later assignment
    // triggers recomposition.
    return state.value
}
