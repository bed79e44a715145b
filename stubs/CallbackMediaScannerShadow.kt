// Stand-in for the device's media scanner service: Robolectric's own ShadowMediaScannerConnection
// only records the paths. This one indexes each scanned audio file into the media store (the
// media-store stand-in's `media` provider), as the device does: title from the file name, artist
// unknown, album from the folder, duration from a WAV header; then it reports the path to the
// caller's listener. Use it with @Config(shadows = [CallbackMediaScannerShadow::class]).
package com.example.beatpulse.stubs

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(MediaScannerConnection::class)
class CallbackMediaScannerShadow {
    companion object {
        @JvmStatic
        @Implementation
        protected fun scanFile(context: Context, paths: Array<String>?, mimeTypes: Array<String>?, callback: MediaScannerConnection.OnScanCompletedListener?) {
            paths?.forEach { path ->
                val uri = try { index(context, File(path)) } catch (e: Exception) { null }
                callback?.onScanCompleted(path, uri)
            }
        }

        private fun index(context: Context, file: File): Uri? {
            val values = ContentValues().apply {
                put(MediaStore.Audio.Media.TITLE, file.nameWithoutExtension)
                put(MediaStore.Audio.Media.ARTIST, "<unknown>")
                put(MediaStore.Audio.Media.ALBUM, file.parentFile?.name ?: "<unknown>")
                put(MediaStore.Audio.Media.DURATION, wavDurationMs(file))
                put(MediaStore.Audio.Media.DATA, file.absolutePath)
                put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                put(MediaStore.Audio.Media.IS_MUSIC, 1)
            }
            return context.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
        }

        private fun wavDurationMs(file: File): Long {
            val head = file.inputStream().use { it.readNBytes(44) }
            if (head.size < 44 || String(head, 0, 4) != "RIFF") return 0L
            val buf = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN)
            return buf.getInt(40).toLong() * 1000L / buf.getInt(28)
        }
    }
}
