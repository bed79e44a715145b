/*
 * Robolectric tests of LibraryViewModel's online work: search, recommendations with their 24-hour
 * cache, download and trimming. Each test starts an OnlinePlatformServer and publishes its base
 * URL through a system property that OnlineMusicRepository reads. It also installs a
 * MediaStoreStub and builds the repository, while custom shadows supply media extraction and
 * scanner callbacks. The view model runs its jobs in the background, so await polls for results
 * and idles the main looper between tries. Library contents are read from the repository's track
 * flow.
 */
package com.example.beatpulse.online

import android.app.Application
import android.content.Context
import android.os.Environment
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.example.beatpulse.data.MusicRepository
import com.example.beatpulse.data.OnlineMusicRepository
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.stubs.CallbackMediaScannerShadow
import com.example.beatpulse.stubs.MediaStoreStub
import com.example.beatpulse.stubs.OnlinePlatformServer
import com.example.beatpulse.stubs.WavMediaExtractorShadow
import com.example.beatpulse.ui.screens.LibraryViewModel
import com.example.beatpulse.ui.screens.OnlineSearchField
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import org.junit.Rule
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The online jobs through LibraryViewModel, against the stand-in platform and media store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [WavMediaExtractorShadow::class, CallbackMediaScannerShadow::class])
class OnlineLibraryTest {
    @get:Rule val rule = createComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var server: OnlinePlatformServer
    private lateinit var store: MediaStoreStub
    private lateinit var repository: MusicRepository
    /**
     * A getter, so each use asks PreferencesManager for its instance again.
     */
    private val prefs get() = PreferencesManager.getInstance(context)

    @Before fun setUp() {
        server = OnlinePlatformServer.start()
        // Set before any view model exists, because each newViewModel builds an
        // OnlineMusicRepository that reads its URL from this property.
        System.setProperty(OnlineMusicRepository.BASE_URL_PROPERTY, server.baseUrl)
        store = MediaStoreStub.install()
        repository = MusicRepository(context)
    }

    @After fun tearDown() = server.stop()

    /**
     * Each call makes a new view model and online repository over the same library.
     */
    private fun newViewModel() = LibraryViewModel(context, repository, OnlineMusicRepository(context), prefs)

    private fun <T> await(what: String, get: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        // Polls for up to 15 s, idling the main looper so posted results land. The first non-null
        // value is returned, and a timeout fails naming what was awaited.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The rows once loading is over (the cache is written after the rows are published). */
    private fun loadedRows(vm: LibraryViewModel) = await("rows") { vm.recommendations.value.takeIf { it.isNotEmpty() && !vm.isRecommendationsLoading.value } }

    private fun tracks() = runBlocking { repository.getAllTracksFlow().first() }

    @Test fun anOnlineSearchGivesTheMatchingTracksOfThePlatform() {
        val vm = newViewModel()
        rule.setContent { OnlineSearchField(vm, Color.White) }
        rule.onNodeWithText("Search…").assertExists()
        // Typing and then the IME action submits the search.
        rule.onNodeWithTag("online_search").performTextInput("rock clásico")
        rule.onNodeWithTag("online_search").performImeAction()
        rule.waitUntil(10_000) { vm.onlineSearchResults.value.isNotEmpty() }
        val results = vm.onlineSearchResults.value
        assertEquals(setOf("Trueno", "Corazón de Arena"), results.map { it.title }.toSet())
        // Every result is an online track addressed by its scheme, with a cover served by the
        // local server.
        assertTrue(results.all { it.dataPath.startsWith("youtube://") && it.customCoverPath!!.startsWith(server.baseUrl) })
    }

    @Test fun recommendationsAreBuiltOnlineThenReadFromTheCacheFor24Hours() {
        store.addAudio("Music/Rock", "Trueno", "Duna Roja", "Tormenta")
        runBlocking { repository.scanMediaStore() }
        // An empty cache string makes the first load go online.
        prefs.cachedRecommendationsJson = ""

        val fresh = newViewModel().also { it.loadRecommendations() }.let(::loadedRows)
        assertEquals(3, fresh.size)
        assertTrue(fresh.values.any { it.isNotEmpty() })
        // Tracks already in the library are left out.
        assertTrue(fresh.values.flatten().none { it.title == "Trueno" })

        // With the server down, only the cache can produce rows, so equal rows show they were read
        // from it.
        server.stop()
        val cached = newViewModel().also { it.loadRecommendations() }.let(::loadedRows)
        assertEquals(fresh, cached)

        // A stale cache with the platform unreachable: nothing is shown or cached, and the next load tries again.
        val stale = System.currentTimeMillis() - 25 * 60 * 60 * 1000L
        prefs.lastRecommendationsTimestamp = stale
        val vm = newViewModel()
        val job = vm.viewModelScope.coroutineContext.job
        // The load's coroutines are the children of viewModelScope's job that appear after
        // loadRecommendations, found by set difference.
        val before = job.children.toSet()
        vm.loadRecommendations()
        val load = job.children.toSet() - before
        await("failed load") { load.takeIf { jobs -> jobs.all { it.isCompleted } } }
        assertEquals(emptyMap<String, List<TrackEntity>>(), vm.recommendations.value)
        // The failed load leaves the timestamp as it was, so the cache is still stale when the
        // load is retried.
        assertEquals(stale, prefs.lastRecommendationsTimestamp)
        // The restarted server's URL is published again before the retry.
        server = OnlinePlatformServer.start().also { System.setProperty(OnlineMusicRepository.BASE_URL_PROPERTY, it.baseUrl) }
        vm.loadRecommendations()
        assertTrue(loadedRows(vm).values.any { it.isNotEmpty() })
    }

    @Test fun downloadingAnOnlineTrackSavesItsFileAndCoverAndTheScanFindsIt() {
        val vm = newViewModel()
        val online = runBlocking { vm.searchOnlineMusic("Luz de Neón") }.first()
        vm.downloadOnlineTrack(context, online)

        // The name joins artist and title with "_-_" and turns spaces into underscores: Los
        // Satélites and Luz de Neón give Los_Satélites_-_Luz_de_Neón.wav.
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "DuWave/Los_Satélites_-_Luz_de_Neón.wav")
        await("downloaded file") { file.takeIf { it.exists() } }
        val track = await("scanned track") {
            // Rescans on every try, since the downloaded file may reach the store after an earlier
            // scan.
            runBlocking { repository.scanMediaStore() }
            tracks().firstOrNull { it.dataPath == file.absolutePath }
        }
        assertEquals("Luz de Neón", track.title)
        assertEquals("Los Satélites", track.artist)
        val cover = File(track.customCoverPath!!)
        assertEquals(File(context.filesDir, "covers"), cover.parentFile)
        assertTrue(cover.length() > 0)
        // No track is still marked as resolving once the download is done.
        assertEquals(emptySet<Long>(), vm.resolvingTracks.value)
    }

    @Test fun trimmingARangeMakesAShorterFileWithTheOriginalsTags() {
        store.addAudio("Music/Rock", "Trueno", "Duna Roja", "Tormenta", seconds = 4)
        runBlocking { repository.scanMediaStore() }
        val original = tracks().single()

        // Keeps the span from 1000 to 2500 ms of the 4 s source.
        newViewModel().trimTrack(original, 1000f..2500f)
        val trimmed = await("trimmed track") { tracks().firstOrNull { it.title == "Trueno (trim)" } }
        assertEquals("Duna Roja", trimmed.artist)
        assertEquals("Tormenta", trimmed.album)
        // The trimmed copy takes its cover from the original file's embedded art.
        assertEquals("embedded://${original.dataPath}", trimmed.customCoverPath)
        val source = File(original.dataPath)
        val out = File(trimmed.dataPath)
        // The trimmed file is written next to the original, under a new name.
        assertEquals(source.parentFile, out.parentFile)
        // 1.5 s of the 8 kHz 16-bit mono tone, in 100 ms samples, the end sample included.
        assertEquals(16 * 1600L, out.length())
        assertFalse(out == source)
    }
}
