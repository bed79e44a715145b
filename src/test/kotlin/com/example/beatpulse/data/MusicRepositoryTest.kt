/*
 * Robolectric tests of MusicRepository against a media store installed by MediaStoreStub, whose
 * files live under the app's files directory. Each test adds audio to the store and runs
 * scanMediaStore to copy it into the library. It then works the repository's favorites, playlists,
 * play counts and deletion, and reads results back from the first emission of its flows.
 * PreferencesManager supplies the short chat-audio filter that the scan consults, so a preference
 * set before a scan decides what that scan keeps.
 */
package com.example.beatpulse.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.example.beatpulse.stubs.MediaStoreStub
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MusicRepositoryTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val store = MediaStoreStub.install()
    private val repo = MusicRepository(context)
    private val prefs = PreferencesManager.getInstance(context)

    /**
     * Library titles come out sorted, as the assertions expect: Trueno is added before Noche Azul
     * yet lists after it.
     */
    private suspend fun titles() = repo.getAllTracksFlow().first().map { it.title }

    @Test fun scanFillsTheLibraryAndSkipsShortChatAudioWhenTheFilterIsOn() = runBlocking {
        val rock = store.addAudio("Music/Rock", "Trueno", "Los Rayos", "Tormenta")
        store.addAudio("Music/Jazz", "Noche Azul", "Marta Sol", "Luna Lenta")
        store.addAudio("WhatsApp/Media/WhatsApp Audio", "Nota de voz", "<unknown>", "WhatsApp Audio")
        // This entry is marked as not music, so both scans below leave it out.
        store.addAudio("Notifications", "Ding", "Sistema", "Tonos", isMusic = false)

        prefs.filterWhatsAppShorts = true
        repo.scanMediaStore()
        // With the filter on, the voice note in the chat-audio folder is dropped, leaving only the
        // two music tracks.
        assertEquals(listOf("Noche Azul", "Trueno"), titles())
        val track = repo.getTrackById(rock)!!
        assertEquals(File(context.filesDir, "Music/Rock").absolutePath, track.folderPath)
        // The stub's clip lasts 2000 ms when no length is given.
        assertEquals(2000L, track.duration)
        // A date counted in seconds stays below 2e9, far under this bound, so dateAdded must be in
        // milliseconds.
        assertTrue(File(track.dataPath).length() > 0 && track.dateAdded > 1_000_000_000_000L)
        assertFalse(repo.isScanning().value)

        prefs.filterWhatsAppShorts = false
        repo.scanMediaStore()
        assertEquals(listOf("Noche Azul", "Nota de voz", "Trueno"), titles())
    }

    @Test fun rescanAfterAFileIsGoneRemovesThatTrackOnlyAndKeepsFavoritesAndPlaylists() = runBlocking {
        val a = store.addAudio("Music", "A", "X", "Y")
        val b = store.addAudio("Music", "B", "X", "Y")
        val c = store.addAudio("Music", "C", "X", "Y")
        repo.scanMediaStore()
        repo.toggleFavorite(a, true)
        val list = repo.createPlaylist("Viaje")
        repo.addTrackToPlaylist(list, repo.getTrackById(b)!!)

        // Only C's file on disk goes. The next scan must drop C and still leave A's favorite flag
        // and B's playlist entry in place.
        assertTrue(File(repo.getTrackById(c)!!.dataPath).delete())
        repo.scanMediaStore()

        assertEquals(listOf("A", "B"), titles())
        assertTrue(repo.getTrackById(a)!!.isFavorite)
        assertEquals(listOf(b), repo.getTracksForPlaylist(list).first().map { it.id })
    }

    @Test fun favoritesFollowTheToggle() = runBlocking {
        val a = store.addAudio("Music", "A", "X", "Y")
        store.addAudio("Music", "B", "X", "Y")
        repo.scanMediaStore()
        repo.toggleFavorite(a, true)
        assertEquals(listOf(a), repo.getFavoritesFlow().first().map { it.id })
        repo.toggleFavorite(a, false)
        assertTrue(repo.getFavoritesFlow().first().isEmpty())
    }

    @Test fun playlistAddOrderAndRemove() = runBlocking {
        val ids = listOf("A", "B", "C").map { store.addAudio("Music", it, "X", "Y") }
        repo.scanMediaStore()
        val list = repo.createPlaylist("Mix")
        ids.forEach { repo.addTrackToPlaylist(list, repo.getTrackById(it)!!) }
        // Adding A a second time leaves the playlist at three entries, as the next assertion
        // shows.
        repo.addTrackToPlaylist(list, repo.getTrackById(ids[0])!!)
        assertEquals(ids, repo.getTracksForPlaylist(list).first().map { it.id })

        // Each pair is (track id, new position): C goes to 0, B to 1 and A to 2.
        repo.updatePlaylistOrder(list, ids.reversed().mapIndexed { index, id -> id to index })
        assertEquals(ids.reversed(), repo.getTracksForPlaylist(list).first().map { it.id })

        repo.removeTrackFromPlaylist(list, ids[1])
        // Removing B closes the gap, leaving C then A.
        assertEquals(listOf(ids[2], ids[0]), repo.getTracksForPlaylist(list).first().map { it.id })
        assertEquals(2, repo.getPlaylistTrackCountFlow(list).first())
        assertEquals(listOf("Mix"), repo.getPlaylistsFlow().first().map { it.name })
    }

    @Test fun aNewFileTakesOverTheMatchingOnlineTrackOnlyWhenTheTitleHasLettersOrDigits() = runBlocking {
        val list = repo.createPlaylist("Online")
        // Online tracks carry negative ids and a scheme URI in place of a file path.
        val online = TrackEntity(-1, "Trueno", "Los Rayos", "YouTube", 0, "youtube://abc", "")
        val noLetters = TrackEntity(-2, "!!!", "?", "YouTube", 0, "youtube://def", "")
        repo.addTrackToPlaylist(list, online)
        repo.addTrackToPlaylist(list, noLetters)

        val file = store.addAudio("Music", "Trueno", "Los Rayos", "Tormenta")
        repo.scanMediaStore()

        // Trueno by Los Rayos now matches the scanned file, so that entry takes the file's id at
        // the same position. "!!!" has no letter or digit to match on, so it keeps -2.
        assertEquals(listOf(file, -2L), repo.getTracksForPlaylist(list).first().map { it.id })
    }

    @Test fun aPlayCountsAndDatesTheTrack() = runBlocking {
        val a = store.addAudio("Music", "A", "Uno", "Y")
        val b = store.addAudio("Music", "B", "Dos", "Y")
        repo.scanMediaStore()
        repo.recordPlay(b)
        repo.recordPlay(b)
        repo.recordPlay(a)
        assertEquals(2, repo.getTrackById(b)!!.playCount)
        assertTrue(repo.getTrackById(a)!!.lastPlayedTime > 0)
        // B has two plays and A one, so B's artist Dos leads both rankings.
        assertEquals(listOf("Dos", "Uno"), repo.getTopArtistsByPlayCount().map { it.artist })
        assertEquals(listOf(b, a), repo.getTop5Tracks().map { it.id })
    }

    @Test fun deleteAsksTheSystemAndTheTrackGoesOnceAllowed() = runBlocking {
        val a = store.addAudio("Music", "A", "X", "Y")
        store.addAudio("Music", "B", "X", "Y")
        repo.scanMediaStore()
        val path = repo.getTrackById(a)!!.dataPath

        // deleteTrack returns the request the system must approve; nothing is removed yet.
        assertNotNull(repo.deleteTrack(a))
        // Approves the pending request as the user would; one item is deleted.
        assertEquals(1, store.confirmDeleteRequest(allow = true))
        // completeDeletion then drops the library row, which the title check confirms.
        repo.completeDeletion(a)

        assertFalse(File(path).exists())
        assertEquals(listOf("B"), titles())
    }
}
