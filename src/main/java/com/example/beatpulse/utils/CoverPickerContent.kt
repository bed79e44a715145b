package com.example.beatpulse.utils

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import java.io.File
import java.io.FileOutputStream

/**
 * Result of the cover image picker: copies the picked image into files/custom_covers and stores its
 * path in [coverState] (or the picked URI when the copy fails).
 */
class CustomCoverCopy(private val context: Context, private val coverState: MutableState<String?>) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        if (uri != null) {
            try {
                // The picked image is copied into the app's files directory. The time-based name
                // keeps earlier covers from being overwritten, and mkdirs is only needed the first
                // time.
                val file = File(context.getFilesDir(), "custom_covers")
                if (!file.exists()) {
                    file.mkdirs()
                }
                val file2 = File(file, "cover_" + System.currentTimeMillis().toString() + ".jpg")
                val inputStreamOpenInputStream = context.getContentResolver().openInputStream(uri)
                if (inputStreamOpenInputStream != null) {
                    inputStreamOpenInputStream.use { input ->
                        FileOutputStream(file2).use { output ->
                            input.copyTo(output)
                        }
                    }
                }
                // On success the state holds the absolute file path; the fallback below stores
                // the URI string instead.
                coverState.value = file2.absolutePath
                return
            } catch (uriStr: Exception) {
                uriStr.printStackTrace()
            }
            // Copying failed: keep the original URI and try to retain read access to it
            try {
                context.getContentResolver().takePersistableUriPermission(uri, 1)
            } catch (unused: Exception) {
            }
            coverState.value = uri.toString()
        }
    }
}
