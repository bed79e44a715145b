/*
 * Robolectric tests that send an audio URI to ShareActivity and check what it reports and stores.
 * Each test installs a fresh media store through MediaStoreStub and builds the activity with an
 * ACTION_SEND intent. It then polls until the activity finishes, because its lookup and scan
 * complete off the main thread. Last, it reads the latest toast and the repository.
 */
package com.example.beatpulse

import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import com.example.beatpulse.stubs.MediaStoreStub
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShareActivityTest {
    private val store = MediaStoreStub.install()

    /** Shares [uri] to ShareActivity and waits until it finishes (its lookup and scan run off the main thread). */
    private fun share(uri: Uri): ShareActivity {
        val intent = Intent(Intent.ACTION_SEND).setType("audio/*").putExtra(Intent.EXTRA_STREAM, uri)
            .setClass(ApplicationProvider.getApplicationContext(), ShareActivity::class.java)
        val activity = Robolectric.buildActivity(ShareActivity::class.java, intent).setup().get()
        // Up to 200 rounds of 25 ms, about 5 s in all. Idling the main looper lets results posted
        // back from the background work run. Once the activity is finishing, the remaining rounds
        // do nothing.
        repeat(200) { if (!activity.isFinishing) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() } }
        assertTrue(activity.isFinishing)
        return activity
    }

    @Test fun aSharedStoreTrackIsTakenIntoTheLibraryAndTheActivityFinishes() {
        val id = store.addAudio("Music", "Trueno", "Los Rayos", "Tormenta")
        val activity = share(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id))
        assertEquals(activity.getString(R.string.share_added, "Trueno"), ShadowToast.getTextOfLatestToast())
        // The library keeps the store's id, so the shared id finds the track.
        assertEquals(id, runBlocking { activity.musicRepository.getTrackById(id) }?.id)
    }

    @Test fun aSharedFileOutsideTheStoreIsReportedAndTheActivityFinishes() {
        val activity = share(Uri.parse("file:///sdcard/Otro/nada.mp3"))
        // In the app's saved language (Spanish by default), not the device's.
        assertEquals("No se encontró el audio compartido", ShadowToast.getTextOfLatestToast())
    }
}
