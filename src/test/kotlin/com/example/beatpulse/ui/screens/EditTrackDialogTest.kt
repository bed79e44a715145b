/*
 * Checks storePickedCover with a cover URI it cannot copy. The cover state must still take the
 * URI's own string, and a later null pick must leave that value unchanged rather than clearing it.
 */
package com.example.beatpulse.ui.screens

import android.app.Application
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditTrackDialogTest {
    @Test fun aCoverThatCannotBeCopiedKeepsItsUri() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val cover = mutableStateOf<String?>(null)
        // Nothing serves this authority in the test, so reading it fails.
        val unreadable = Uri.parse("content://com.example.nowhere/cover.jpg")
        storePickedCover(context, cover, unreadable)
        assertEquals(unreadable.toString(), cover.value)
        storePickedCover(context, cover, null)
        assertEquals(unreadable.toString(), cover.value)
    }
}
