/*
 * Downloads a file over HTTP into a subfolder of the public Music directory on a process-wide IO
 * scope, then registers it with the media scanner. startDownload returns the Job at once. The body
 * writes to a .part file first and renames it only after the whole response body has been copied.
 */
package com.example.beatpulse.utils

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads a stream into Music/DuWave as "Artist_-_Title.<ext>", the name the library scan reads
 * the artist and title back from, then asks the media scanner to index it.
 */
object DownloadHelper {
    private val client = OkHttpClient()
    /**
     * SupervisorJob keeps one failed download from cancelling the others in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun startDownload(context: Context, url: String, title: String, artist: String): Job {
        val appContext = context.applicationContext
        return scope.launch {
            val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "DuWave")
            dir.mkdirs()
            // Example: a URL whose path ends in /song.mp3 followed by a query gives mp3; a last
            // segment with no dot falls back to m4a.
            val ext = url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "m4a")
            val file = File(dir, "${fileNamePart(artist)}_-_${fileNamePart(title)}.$ext")
            val part = File(dir, file.name + ".part")
            try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) return@launch
                    part.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
                }
                part.renameTo(file)
                MediaScannerConnection.scanFile(appContext, arrayOf(file.absolutePath), null, null)
            } catch (e: Exception) {
                e.printStackTrace()
                part.delete()
            }
        }
    }

    /**
     * Example: " Foo/Bar: Baz " becomes "FooBar_Baz".
     */
    private fun fileNamePart(text: String) = text.trim().replace(Regex("[\\\\/:*?\"<>|]"), "").replace(' ', '_')
}
