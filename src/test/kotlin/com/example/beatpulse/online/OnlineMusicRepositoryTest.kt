package com.example.beatpulse.online

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import com.example.beatpulse.data.OnlineMusicRepository
import com.example.beatpulse.stubs.OnlinePlatformServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnlineMusicRepositoryTest {
    private lateinit var server: OnlinePlatformServer
    private val repo by lazy { OnlineMusicRepository(ApplicationProvider.getApplicationContext()) }

    @Before fun start() {
        server = OnlinePlatformServer.start()
        System.setProperty(OnlineMusicRepository.BASE_URL_PROPERTY, server.baseUrl)
    }

    @After fun stop() = server.stop()

    @Test fun searchReturnsTheMatchingTracksOfTheCatalog() = runBlocking {
        val results = repo.searchOnlineMusic("rock clásico")
        assertEquals(setOf("Trueno", "Corazón de Arena"), results.map { it.title }.toSet())
        val first = results.first()
        assertTrue(first.dataPath.startsWith("youtube://"))
        assertTrue(first.customCoverPath!!.startsWith(server.baseUrl))
        assertTrue(repo.searchOnlineMusic("zzz nada").isEmpty())
    }

    @Test fun onlineTrackPlaysThroughItsStreamAddress() {
        val track = runBlocking { repo.searchOnlineMusic("Luz de Neón") }.first()
        val url = runBlocking { repo.getStreamUrl(track.dataPath.removePrefix("youtube://")) }!!
        assertTrue(url.startsWith(server.baseUrl))
        assertEquals(null, runBlocking { repo.getStreamUrl("unknown") })

        val player = ExoPlayer.Builder(ApplicationProvider.getApplicationContext()).build()
        player.setMediaItem(MediaItem.fromUri(Uri.parse(url)))
        player.prepare()
        val end = System.currentTimeMillis() + 10_000
        while (player.playbackState != Player.STATE_READY && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS); Thread.sleep(5)
        }
        assertEquals(Player.STATE_READY, player.playbackState)
        assertEquals(3000L, player.duration)
        player.release()
    }
}
