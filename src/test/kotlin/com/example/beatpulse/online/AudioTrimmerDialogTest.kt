/*
 * Robolectric Compose test of AudioTrimmerDialog's range slider. The dialog takes its
 * PlayerViewModel from LocalViewModelStoreOwner, so the test provides an owner whose factory
 * builds one from a MusicRepository and an AudioVisualizerManager. Two swipes push each handle
 * past the other. After Trim is pressed, the range handed to the trim callback shows the minimum
 * gap the dialog keeps.
 */
package com.example.beatpulse.online

import android.app.Application
import android.content.Context
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.test.core.app.ApplicationProvider
import com.example.beatpulse.data.MusicRepository
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.ui.components.library.AudioTrimmerDialog
import com.example.beatpulse.ui.components.player.PlayerViewModel
import com.example.beatpulse.visualizer.AudioVisualizerManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioTrimmerDialogTest {
    @get:Rule val rule = createComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Holds the player view model as the activity does. */
    private val owner = object : ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
        // One store serves the whole test, so every request for the view model returns the same
        // instance.
        override val viewModelStore = ViewModelStore()
        override val defaultViewModelProviderFactory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                PlayerViewModel(context, MusicRepository(context), AudioVisualizerManager(PreferencesManager.getInstance(context))) as T
        }
    }

    @Test fun theTrimmedRangeKeepsItsMinimumGap() {
        // 3000 ms long, so the slider spans 0 to 3000 ms.
        val track = TrackEntity(1L, "Trueno", "Duna Roja", "Tormenta", 3_000L, "/nowhere/trueno.wav", "/nowhere")
        var trimmed: ClosedFloatingPointRange<Float>? = null
        rule.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                AudioTrimmerDialog(track, {}, { trimmed = it })
            }
        }
        // Both swipes run at 70% of the slider's height. The first drags the end handle from 3000
        // toward 0 and it stops at 1000. The second drags the start handle from 0 toward the right
        // edge, and it stays at 0 because the end sits at 1000.
        val slider = rule.onNodeWithTag("trim_slider")
        // The end handle dragged past the start stops 1000 ms after it; then the start dragged
        // past the end stops 1000 ms before it.
        slider.performTouchInput { swipe(Offset(width - 2f, height * 0.7f), Offset(0f, height * 0.7f), 400) }
        slider.performTouchInput { swipe(Offset(2f, height * 0.7f), Offset(width - 1f, height * 0.7f), 400) }
        rule.onNodeWithText("Trim").performClick()
        // The callback may arrive after the click returns, so the test waits up to 5 s.
        rule.waitUntil(5_000) { trimmed != null }
        assertEquals(0f, trimmed!!.start, 0.01f)
        assertEquals(1000f, trimmed!!.endInclusive, 0.01f)
    }
}
