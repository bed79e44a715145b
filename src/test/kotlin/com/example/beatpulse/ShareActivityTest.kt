package com.example.beatpulse

import android.content.ContentUris
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import com.example.beatpulse.stubs.MediaStoreStub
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
    @Test fun aSharedStoreTrackIsTakenIntoTheLibraryAndTheActivityFinishes() {
        val store = MediaStoreStub.install()
        val id = store.addAudio("Music", "Trueno", "Los Rayos", "Tormenta")
        val intent = Intent(Intent.ACTION_SEND).setType("audio/*")
            .setClass(ApplicationProvider.getApplicationContext(), ShareActivity::class.java)
            .putExtra(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id))

        val activity = Robolectric.buildActivity(ShareActivity::class.java, intent).setup().get()
        // The lookup and the scan run off the main thread; the main looper runs the rest.
        repeat(200) { if (!activity.isFinishing) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() } }

        assertTrue(activity.isFinishing)
        assertEquals(activity.getString(R.string.share_added, "Trueno"), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(id), kotlinx.coroutines.runBlocking { activity.musicRepository.getTrackById(id) }?.let { listOf(it.id) })
    }
}
