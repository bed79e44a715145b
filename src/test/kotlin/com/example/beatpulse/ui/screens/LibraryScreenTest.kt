/*
 * Drives LibraryScreen end to end. Each test adds audio rows to MediaStoreStub and scans them into
 * a MusicRepository. Then show() builds a fresh LibraryViewModel over that repository, composes
 * the screen and records in played what the screen asks to play. Assertions read either the
 * semantics tree or the repository itself through runBlocking, so every UI action is checked
 * against stored data. settings() resets the preferences before each test because
 * PreferencesManager.getInstance hands back an object that outlives a test. Work that ends on the
 * main looper is awaited with eventually or waitUntil.
 */
package com.example.beatpulse.ui.screens

import android.app.Application
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.example.beatpulse.data.MusicRepository
import com.example.beatpulse.data.OnlineMusicRepository
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.start.pixelsOf
import com.example.beatpulse.stubs.MediaStoreStub
import com.example.beatpulse.theme.PaletteColors
import com.polonio.duwave.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Page 1 of the main screen, composed with a LibraryViewModel over the app's own repository. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryScreenTest {
    @get:Rule val compose = createComposeRule()
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val store = MediaStoreStub.install()
    private val prefs = PreferencesManager.getInstance(context)
    private val repo = MusicRepository(context)
    /**
     * Set by the screen's play callback to the tapped track and the queue passed with it; it stays
     * null until something is played.
     */
    private var played: Pair<TrackEntity, List<TrackEntity>>? = null
    /**
     * Only show() assigns this, so a test must call show() before reading viewModel.
     */
    private lateinit var viewModel: LibraryViewModel

    /**
     * Fixed starting state the tests rely on: title order for the first order check, the first
     * general tab, and the chat audio filter on, which the filter test turns off before its scan.
     */
    @Before fun settings() {
        prefs.librarySortOrder = "TITLE"
        prefs.lastLibraryGeneralTab = 0
        prefs.filterWhatsAppShorts = true
    }

    private fun show() {
        viewModel = LibraryViewModel(context, repo, OnlineMusicRepository(context), prefs)
        compose.setContent { LibraryScreen(viewModel, PaletteColors(), null, false) { t, q -> played = t to q } }
    }

    /** Waits for work that ends on the main looper (view-model coroutines), idling it between checks. */
    private fun eventually(check: () -> Boolean) {
        // Polls up to 200 times with 50 ms sleeps, about 10 s plus idling time. The last
        // assertTrue makes a timeout fail the test rather than return quietly.
        repeat(200) { compose.waitForIdle(); if (check()) return; Thread.sleep(50) }
        assertTrue(check())
    }
    /**
     * True for any number of nodes with exactly this text, unlike onNodeWithText, which needs
     * exactly one.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /**
     * waitUntil throws after 10 s if the text never appears, which fails the test.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) { shown(text) }
    /**
     * Top edge in root coordinates: a smaller value is higher on screen, and that is how the tests
     * compare list order.
     */
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top
    private fun scan() = runBlocking { repo.scanMediaStore() }
    private fun openLists() {
        compose.onNodeWithText(context.getString(R.string.general_lists)).performClick()
    }
    /**
     * Takes one emission of the playlist's flow, which is its stored order at that moment.
     */
    private fun playlistTitles(id: Long) = runBlocking { repo.getTracksForPlaylist(id).first().map { it.title } }

    @Test fun searchAndSortTheList() {
        store.addAudio("Music/Rock", "Trueno", "Los Rayos", "Tormenta")
        store.addAudio("Music/Jazz", "Noche Azul", "Marta Sol", "Luna Lenta")
        store.addAudio("Music/Pop", "Alba", "Zoe Mar", "Brisa")
        scan()
        show()
        waitFor("Trueno")
        // By title the expected order is Alba, Noche Azul, Trueno.
        assertTrue(top("Alba") < top("Noche Azul") && top("Noche Azul") < top("Trueno"))

        compose.onNodeWithContentDescription("Sort").performClick()
        compose.onNodeWithText("Artist").performClick()
        // By artist the order flips, since Los Rayos < Marta Sol < Zoe Mar puts Trueno first and
        // Alba last. The choice must also be saved in preferences.
        compose.waitUntil(5_000) { top("Trueno") < top("Noche Azul") && top("Noche Azul") < top("Alba") }
        assertEquals("ARTIST", prefs.librarySortOrder)

        // The lower-case "rayos" only occurs in the artist Los Rayos, so the search must match
        // artists regardless of case and leave only Trueno.
        compose.onNode(hasSetTextAction()).performTextInput("rayos")
        compose.waitUntil(5_000) { !shown("Alba") && !shown("Noche Azul") }
        compose.onNodeWithText("Trueno").performClick()
        assertEquals("Trueno", played?.first?.title)
        // The queue passed on is the filtered list, not the whole library.
        assertEquals(listOf("Trueno"), played?.second?.map { it.title })
    }

    /**
     * Native graphics mode makes the icon actually draw, so pixelsOf can read its colours.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun aRowsHeartTogglesTheFavoriteAndTheFavoritesListFollows() {
        store.addAudio("Music", "Trueno", "Los Rayos", "Tormenta")
        scan()
        show()
        waitFor("Trueno")
        fun favorites() = runBlocking { repo.getFavoritesFlow().first().map { it.title } }
        // The heart is grey until the row takes the favourite track (its list is sorted off the main thread), then the accent.
        fun heartFilled() = (compose as AndroidComposeTestRule<*, *>).pixelsOf(hasContentDescription("Favorite"))
            .any { android.graphics.Color.blue(it) - android.graphics.Color.red(it) > 40 }
        // The heart must start unfilled, so a filled result later can only come from the click.
        assertFalse(heartFilled())
        compose.onNodeWithContentDescription("Favorite").performClick()
        // A favourite is stored in two places, the favourites flow and the playlist whose id is in
        // prefs.favoritesPlaylistId, and both must agree.
        eventually { favorites() == listOf("Trueno") && playlistTitles(prefs.favoritesPlaylistId) == listOf("Trueno") }
        // This is a separate wait because the row's isFavorite flag and the redraw catch up after
        // the stored change.
        eventually { viewModel.allTracks.value.single().isFavorite && heartFilled() }
        compose.onNodeWithContentDescription("Favorite").performClick()
        // A second click must remove the track from both places.
        eventually { favorites().isEmpty() && playlistTitles(prefs.favoritesPlaylistId).isEmpty() }
    }

    @Test fun createAPlaylistFromChosenTracks() {
        store.addAudio("Music", "Trueno", "Los Rayos", "Tormenta")
        store.addAudio("Music", "Noche Azul", "Marta Sol", "Luna Lenta")
        store.addAudio("Music", "Alba", "Zoe Mar", "Brisa")
        scan()
        show()
        openLists()
        val create = context.getString(R.string.create_playlist)
        // The create entry may lie below the visible part of the lists page, so it is scrolled
        // into view before the click.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(create))
        compose.onNodeWithText(create).performClick()
        waitFor("Alba")
        // The first text field is taken as the name field. The taps that follow choose Trueno and
        // Alba in the dialog.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Viaje")
        compose.onNodeWithText("Trueno").performClick()
        compose.onNodeWithText("Alba").performClick()
        compose.onNodeWithText(context.getString(R.string.save)).performClick()

        eventually {
            val list = runBlocking { repo.getPlaylistsFlow().first() }.firstOrNull { it.name == "Viaje" }
            // The comparison uses a set, since the test does not fix the order in which chosen
            // tracks are stored.
            list != null && playlistTitles(list.playlistId).toSet() == setOf("Trueno", "Alba")
        }
        // The new playlist must also appear on screen, not only in the repository.
        waitFor("Viaje")
    }

    @Test fun moveAPlaylistTrackDown() {
        store.addAudio("Music", "Uno", "A", "X")
        store.addAudio("Music", "Dos", "B", "X")
        scan()
        val id = runBlocking {
            val id = repo.createPlaylist("Mezcla")
            // sortedBy on a Boolean puts false first, so Uno (false) is added before Dos (true),
            // giving the order checked next.
            repo.getAllTracksFlow().first().sortedBy { it.title != "Uno" }.forEach { repo.addTrackToPlaylist(id, it) }
            id
        }
        assertEquals(listOf("Uno", "Dos"), playlistTitles(id))
        show()
        openLists()
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Mezcla"))
        compose.onNodeWithText("Mezcla").performClick()
        waitFor("Dos")
        // Edit mode gives every playlist row its own up, down and remove buttons.
        compose.onNodeWithContentDescription(context.getString(R.string.edit_track)).performClick()
        compose.waitForIdle()
        // With two rows there are two nodes with this description. Waiting for both keeps the
        // index lookup below from running on a half-built list.
        compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription("Acciones de selección").fetchSemanticsNodes().size == 2 }
        // The first row's buttons are up, down, remove: the down button follows the first up button.
        val up = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .indexOfFirst { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Acciones de selección") }
        // up + 1 depends on the order of clickable nodes in the tree, so if a row's buttons are
        // reordered this click lands elsewhere.
        compose.onAllNodes(hasClickAction())[up + 1].performClick()
        // Moving Uno down swaps the two, and the stored order must follow.
        eventually { playlistTitles(id) == listOf("Dos", "Uno") }
    }

    @Test fun openACategorySubPage() {
        store.addAudio("Music", "Trueno", "Los Rayos", "Tormenta")
        store.addAudio("Music", "Rayo", "Los Rayos", "Tormenta")
        store.addAudio("Music", "Noche Azul", "Marta Sol", "Luna Lenta")
        scan()
        show()
        openLists()
        compose.onNodeWithText(context.getString(R.string.artist)).performClick()
        waitFor("Los Rayos")
        compose.onNodeWithText("Los Rayos").performClick()
        waitFor("Trueno")
        // shown matches whole texts, so "Rayo" is found only as the title and not inside "Los
        // Rayos". Both Los Rayos tracks must show and Marta Sol's must not.
        assertTrue(shown("Rayo") && !shown("Noche Azul"))
    }

    // The test name stays clear of the word the filter looks for: Robolectric puts it in the files path.
    @Test fun chatAudioFilterHidesAShortChatAudioAfterTheRescan() {
        store.addAudio("Music/Rock", "Trueno", "Los Rayos", "Tormenta")
        store.addAudio("WhatsApp/Media/WhatsApp Audio", "Nota de voz", "<unknown>", "WhatsApp Audio")
        // The filter is off for the scan so that this row is listed first. The test then turns the
        // option on from the settings menu.
        prefs.filterWhatsAppShorts = false
        scan()
        show()
        waitFor("Nota de voz")
        compose.onNodeWithContentDescription("Ajustes").performClick()
        compose.onNodeWithText(context.getString(R.string.hide_whatsapp_audio)).performClick()
        // Turning the option on must hide the row without a manual rescan, keep the other track,
        // and save the preference as true.
        compose.waitUntil(10_000) { !shown("Nota de voz") }
        assertTrue(prefs.filterWhatsAppShorts && shown("Trueno"))
    }
}
