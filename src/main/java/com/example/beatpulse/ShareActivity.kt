/*
 * Handles a shared or viewed audio item. It takes the URI from EXTRA_STREAM, or from the intent
 * data when that extra is absent. In lifecycleScope it looks the URI up in the library; if that
 * fails it runs scanMediaStore once and looks again. The toast only says whether a track was
 * found, and finish runs after it on every path, including when there is no URI.
 */
package com.example.beatpulse

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import com.example.beatpulse.data.MusicRepository
import com.example.beatpulse.data.TrackEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The app's share target: audio shared to it (a media-store item or a file) is taken into the
 * library, rescanning when it is not there yet; a toast names it, and the activity closes.
 */
class ShareActivity : Hilt_ShareActivity() {
    lateinit var musicRepository: MusicRepository

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(BeatPulseApp.withAppLanguage(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Uri::class.java) ?: intent.data
        lifecycleScope.launch {
            // The scan's result is ignored, and only the second lookup decides. A URI that is
            // neither media nor file yields null both times, after a scan.
            val track = uri?.let { findInLibrary(it) ?: musicRepository.scanMediaStore().let { _ -> findInLibrary(it) } }
            val message = if (track != null) getString(R.string.share_added, track.title) else getString(R.string.share_not_found)
            Toast.makeText(this@ShareActivity, message, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /** A media-store item by its id (the library's track id), a file by its path. */
    private suspend fun findInLibrary(uri: Uri): TrackEntity? = when {
        // parseId reads the last path segment, so a path ending in /42 gives 42. A path with no
        // segments gives -1, and a non-numeric segment throws NumberFormatException.
        uri.authority == "media" -> musicRepository.getTrackById(ContentUris.parseId(uri))
        // The match against dataPath is exact and case-sensitive, and only the flow's first
        // emission is searched.
        uri.scheme == "file" -> musicRepository.getAllTracksFlow().first().firstOrNull { it.dataPath == uri.path }
        else -> null
    }
}
