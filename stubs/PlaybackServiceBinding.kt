// Stand-in for the system's service binding, which Robolectric does not do by itself (its
// bindService hands every caller a null binder): it starts the app's PlaybackService and gives its
// MediaSessionService binder to each bindService call, so a MediaController
// (PlayerViewModel.connect) reaches the service's session as on a device.
// Use: val service = bindPlaybackService(app); ...; service.destroy() after the test (media3 keeps
// sessions in a process-wide registry, so the next service needs the old one gone).
package com.example.beatpulse.stubs

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.media3.session.MediaSessionService
import com.example.beatpulse.data.OnlineMusicRepository
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.service.EqualizerManager
import com.example.beatpulse.service.PlaybackService
import com.example.beatpulse.visualizer.AudioVisualizerManager
import dagger.hilt.internal.GeneratedComponentManager
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/** Under a plain Application (no Hilt graph) the service's members are set here and its injection is skipped. */
fun bindPlaybackService(app: Application): ServiceController<PlaybackService> {
    val controller = Robolectric.buildService(PlaybackService::class.java)
    val service = controller.get()
    if (app !is GeneratedComponentManager<*>) {
        val preferences = PreferencesManager.getInstance(app)
        service.injected = true
        service.equalizerManager = EqualizerManager(preferences)
        service.audioVisualizerManager = AudioVisualizerManager(preferences)
        service.onlineMusicRepository = OnlineMusicRepository(app)
    }
    controller.create()
    val name = ComponentName(app, PlaybackService::class.java)
    val binder = service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(name))
    shadowOf(app).setComponentNameAndServiceForBindService(name, binder)
    return controller
}

/** Runs the main looper (and lets the player's own thread run) until [done] holds. */
fun idleUntil(timeoutMs: Long = 15_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(5)
    }
}
