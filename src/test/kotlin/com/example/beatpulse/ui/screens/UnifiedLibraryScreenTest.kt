/*
 * Runs UnifiedLibraryScreen inside a ComponentActivity, whose result registry and Robolectric
 * shadow let the tests answer the delete request and the image picker. setUp fills MediaStoreStub
 * with four tracks: three by Los Rayos over two albums and one by Marta Sol. It scans them into a
 * MusicRepository, fixes the tab and detail sort preferences, and composes the screen with a
 * callback that records each played queue. Tests open an artist or album, act through row menus,
 * and check both the screen and the repository.
 */
package com.example.beatpulse.ui.screens

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.filterToOne
import androidx.test.core.app.ApplicationProvider
import com.example.beatpulse.data.MusicRepository
import com.example.beatpulse.data.OnlineMusicRepository
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.stubs.MediaStoreStub
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.components.ThumbnailCache
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The library home (page 0) over a scanned stand-in media store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnifiedLibraryScreenTest {
    /**
     * An activity rule rather than a plain compose rule, because the delete and cover tests need
     * compose.activity to deliver results.
     */
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()

    private lateinit var store: MediaStoreStub
    private lateinit var repository: MusicRepository
    private lateinit var model: LibraryViewModel
    /**
     * Holds one entry per play call with the whole queue's titles; the tests read the last entry.
     */
    private val played = mutableListOf<List<String>>()

    @Before fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        store = MediaStoreStub.install()
        store.addAudio("Music/Rock", "Trueno", "Los Rayos", "Tormenta")
        store.addAudio("Music/Rock", "Corazón de Arena", "Los Rayos", "Tormenta")
        store.addAudio("Music/Rock", "Eco", "Los Rayos", "Horizonte")
        store.addAudio("Music/Jazz", "Noche Azul", "Marta Sol", "Luna Lenta")
        repository = MusicRepository(context)
        runBlocking { repository.scanMediaStore() }
        val prefs = PreferencesManager.getInstance(context)
        // Tab 0 is the artist list that the tests open first.
        prefs.lastLibraryTab = 0
        // Preferences persist across tests, so the detail sort is reset here; the sort test
        // expects to start from no ordering.
        prefs.detailSortOrder = "NONE"
        model = LibraryViewModel(context, repository, OnlineMusicRepository(context), prefs)
        compose.setContent {
            UnifiedLibraryScreen(model, PaletteColors(), null, false) { _, queue -> played += queue.map { it.title } }
        }
    }

    private fun waitForText(text: String) = compose.waitUntil(5_000) {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun openArtist(artist: String) {
        waitForText(artist)
        compose.onNodeWithText(artist).performClick()
        waitForText("Trueno")
    }

    /** Opens the ⋮ menu of a row of the detail list and picks an entry. */
    private fun trackMenu(title: String, entry: String) {
        // The title is looked up in the unmerged tree, and its parent row's only clickable child
        // is taken as the menu button. A second clickable child in the row would make filterToOne
        // fail.
        compose.onNode(hasText(title), useUnmergedTree = true).onParent().onChildren().filterToOne(hasClickAction()).performClick()
        compose.onNodeWithText(entry).performClick()
    }

    /**
     * Returns null when no stored track has this title, which is how the delete tests tell a
     * removed track from a kept one.
     */
    private fun track(title: String): TrackEntity? = runBlocking { repository.getAllTracksFlow().first() }.firstOrNull { it.title == title }

    @Test fun openingAnArtistShowsItsTracks() {
        waitForText("Marta Sol")
        compose.onNodeWithText("Los Rayos").assertExists()
        // 3 is the Los Rayos track count, and it must be the only node with that text for
        // assertExists to pass.
        compose.onNodeWithText("3").assertExists()
        openArtist("Los Rayos")
        compose.onNodeWithText("Eco").assertExists()
        compose.onNodeWithText("Noche Azul").assertDoesNotExist()
    }

    @Test fun detailListSortsSearchesAndPlaysAll() {
        openArtist("Los Rayos")
        compose.onNodeWithContentDescription("Play all").performClick()
        // With no detail sort, Play all is expected in title order.
        assertEquals(listOf("Corazón de Arena", "Eco", "Trueno"), played.last())

        compose.onNodeWithContentDescription("Sort").performClick()
        compose.onNodeWithText("By album").performClick()
        compose.onNodeWithContentDescription("Play all").performClick()
        // By album, Horizonte sorts before Tormenta, so Eco leads and the two Tormenta tracks
        // follow.
        assertEquals(listOf("Eco", "Corazón de Arena", "Trueno"), played.last())

        // "rue" occurs only in Trueno, so Play all must send the filtered list alone.
        compose.onNode(hasSetTextAction()).performTextReplacement("rue")
        compose.onNodeWithContentDescription("Play all").performClick()
        assertEquals(listOf("Trueno"), played.last())
    }

    @Test fun menuAddsATrackToAPlaylist() {
        val playlistId = runBlocking { repository.createPlaylist("Viaje") }
        openArtist("Los Rayos")
        trackMenu("Eco", "Add to playlist")
        waitForText("Viaje")
        compose.onNodeWithText("Viaje").performClick()
        // The main looper is idled on each poll so the add can finish there before the repository
        // is read.
        compose.waitUntil(5_000) {
            shadowOf(Looper.getMainLooper()).idle()
            runBlocking { repository.getTracksForPlaylist(playlistId).first() }.isNotEmpty()
        }
        assertEquals(listOf("Eco"), runBlocking { repository.getTracksForPlaylist(playlistId).first() }.map { it.title })
    }

    @Test fun deletingATrackGoesThroughTheSystemRequest() {
        openArtist("Los Rayos")
        trackMenu("Trueno", "Delete")
        // This second Delete is the dialog's confirm button, which has the same text as the menu
        // entry.
        compose.onNodeWithText("Delete").performClick()
        val activity = compose.activity
        // The delete goes to the system as an IntentSender request, and the test waits for that
        // request to be made.
        compose.waitUntil(5_000) { shadowOf(activity).lastIntentSenderRequest != null }
        // The user allows it in the system dialog.
        assertEquals(1, store.confirmDeleteRequest(true))
        // Sends RESULT_OK back through the registry under the request's code. Only then must the
        // row leave the screen and the track leave the store and the repository.
        activity.activityResultRegistry.dispatchResult(shadowOf(activity).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, null)
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Trueno")).fetchSemanticsNodes().isEmpty() }
        // Four rows minus the one deleted.
        assertEquals(3, store.count())
        assertEquals(null, track("Trueno"))
    }

    @Test fun aDeniedDeleteRequestKeepsTheTrack() {
        openArtist("Los Rayos")
        trackMenu("Trueno", "Delete")
        compose.onNodeWithText("Delete").performClick()
        val activity = compose.activity
        compose.waitUntil(5_000) { shadowOf(activity).lastIntentSenderRequest != null }
        assertEquals(0, store.confirmDeleteRequest(false))
        // With RESULT_CANCELED, the row, the store entry and the stored track must all remain.
        activity.activityResultRegistry.dispatchResult(shadowOf(activity).lastIntentSenderRequest.requestCode, Activity.RESULT_CANCELED, null)
        compose.waitForIdle()
        compose.onNodeWithText("Trueno").assertExists()
        assertEquals(4, store.count())
        assertNotNull(track("Trueno"))
    }

    @Test fun albumGridListsTheAlbumsAndOpensOneWhoseTrackPlaysWithTheAlbum() {
        waitForText("Los Rayos")
        // Switches to the album tab; the grid sits behind a separate toggle.
        compose.onNodeWithText("Album").performClick()
        waitForText("Show album grid")
        compose.onNodeWithText("Show album grid").performClick()
        waitForText("Horizonte")
        compose.onNodeWithText("Luna Lenta").assertExists()
        // Tormenta holds Trueno and Corazón de Arena, while Eco belongs to Horizonte and must not
        // show.
        compose.onNodeWithText("Tormenta").performClick()
        waitForText("Corazón de Arena")
        compose.onNodeWithText("Eco").assertDoesNotExist()
        compose.onNodeWithText("Trueno").performClick()
        // Tapping one track must play the album's tracks as the queue, Corazón de Arena first.
        assertEquals(listOf("Corazón de Arena", "Trueno"), played.lastOrNull())
    }

    @Test fun editedTitleAndPickedCoverAreStoredAndShown() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val picked = File(context.cacheDir, "picked.png").apply {
            // A real 8×8 PNG gives the copy and the thumbnail decoder an actual image to read.
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        openArtist("Los Rayos")
        trackMenu("Eco", "Edit track")
        compose.onNode(hasSetTextAction() and hasText("Eco")).performTextReplacement("Eco Lejano")

        compose.onNodeWithText("Choose cover").performClick()
        val activity = compose.activity
        // The shadow captures the picker launch, and its request code is used to deliver the file
        // URI as the result.
        val request = shadowOf(activity).nextStartedActivityForResult
        activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The picked image was copied into files/custom_covers and shows as the preview.
        compose.onNodeWithContentDescription("Choose cover").assertExists()

        compose.onNodeWithText("Save").performClick()
        waitForText("Eco Lejano")
        // The stored cover path is awaited separately from the new title showing on screen.
        compose.waitUntil(5_000) { track("Eco Lejano")?.customCoverPath != null }
        val edited = track("Eco Lejano")!!
        val cover = File(edited.customCoverPath!!)
        // The cover must be a copy in the app's files/custom_covers folder, not the picked cache
        // file, and ThumbnailCache must load an image for the edited track.
        assertEquals(File(context.filesDir, "custom_covers"), cover.parentFile)
        assertTrue(cover.exists())
        assertNotNull(runBlocking { ThumbnailCache.loadThumbnail(edited, context) })
    }
}
