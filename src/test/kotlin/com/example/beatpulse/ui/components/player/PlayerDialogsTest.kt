/*
 * Drives the player page's popup dialogs through a PlayerPage built on an activity rule, so the
 * tests can reach the activity's cache and files folders, its result registry and its clipboard.
 * Each test opens a dialog from the page's buttons and acts on it as a user would. It then checks
 * the repository, the view model, the clipboard or what is left on screen. Track rows are inserted
 * into the repository before a dialog saves to them. Work that finishes after a click is awaited
 * with waitUntil before any assertion.
 */
package com.example.beatpulse.ui.components.player

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import java.io.File
import kotlin.math.abs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The player page's popup dialogs (kept on Robolectric's default screen, robolectric#8460). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerDialogsTest {
    /**
     * An activity rule rather than a plain compose rule: PlayerPage casts the rule to
     * AndroidComposeTestRule, and the tests use rule.activity directly.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val queue = listOf(track(1, "Primera"), track(2, "Segunda"))

    /**
     * Writes an 8×8 PNG under the given name in the activity's cache folder and returns the file.
     * It serves both as the picked cover and as an image already present in the avatar cache.
     */
    private fun image(name: String): File = File(rule.activity.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun tagEditorSavesTheTitleAndThePickedCoverInOneStep() {
        val page = PlayerPage(rule, queue)
        // The row must exist before Save, which writes custom fields onto track 1.
        runBlocking { page.repository.insertTrack(queue[0]) }
        rule.onNodeWithContentDescription("Edit Track").performClick()
        rule.onNode(hasText("Primera") and hasSetTextAction()).performTextReplacement("Nuevo título")
        rule.onNodeWithText("Choose cover").performClick()
        rule.waitForIdle()
        // Choose cover starts an activity for a result, which Robolectric records instead of
        // launching. Feeding a result back under the same request code stands in for the user's
        // pick.
        val request = shadowOf(rule.activity).nextStartedActivityForResult
        rule.activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image("picked.png"))))
        rule.onNodeWithText("Save").performClick()
        // The cover is copied after Save returns, so the test polls until the path is written
        // rather than asserting at once.
        rule.waitUntil(5_000L) { runBlocking { page.repository.getTrackById(1L) }?.customCoverPath != null }
        val saved = runBlocking { page.repository.getTrackById(1L) }!!
        assertEquals("Nuevo título", saved.customTitle)
        // The artist field was left untouched, so it keeps the track's own value.
        assertEquals("Artist 1", saved.customArtist)
        val cover = File(saved.customCoverPath!!)
        // The picked image ends up as a copy in the app's files folder under custom_covers, not as
        // a reference to where it was picked.
        assertEquals(File(rule.activity.filesDir, "custom_covers"), cover.parentFile)
        assertTrue(cover.exists())
    }

    @Test
    fun tagEditorTakesTheNextTrackWhenItStartsWhileOpen() {
        val page = PlayerPage(rule, queue)
        runBlocking { queue.forEach { page.repository.insertTrack(it) } }
        rule.onNodeWithContentDescription("Edit Track").performClick()
        rule.onNode(hasText("Primera") and hasSetTextAction()).performTextReplacement("Nuevo título")
        // The current track changes while the editor is open. The editor reloads for track 2, so
        // the typed title is dropped and Save writes track 2's own title.
        rule.runOnIdle { page.current = queue[1] }
        rule.onNodeWithText("Save").performClick()
        rule.waitUntil(5_000L) { runBlocking { page.repository.getTrackById(2L) }?.customTitle != null }
        assertEquals("Segunda", runBlocking { page.repository.getTrackById(2L) }!!.customTitle)
    }

    @Test
    fun playerSettingsWriteTheModelAndThePreviewAppliesItsPalette() {
        val page = PlayerPage(rule, queue)
        rule.onNodeWithContentDescription("Player Settings").performClick()
        // The switches: effects visible (on), clean interface (off), cover drag (on).
        rule.onAllNodes(isToggleable())[1].performClick()
        // Never sets the cover visibility mode to 2, while the switch flipped above turns
        // cleanUiMode on.
        rule.onNodeWithText("Never").performClick()
        assertTrue(page.viewModel.cleanUiMode.value)
        assertEquals(2, page.viewModel.coverVisibilityMode.value)

        // An address whose image is already in the avatar cache opens its preview; Accept applies it.
        val url = "https://covers.example/one.png"
        // The file is named from the address's hash, so the preview finds the image locally
        // without a download.
        image("avatar_${abs(url.hashCode())}.jpg")
        rule.onNode(hasSetTextAction()).performScrollTo().performTextReplacement(url)
        rule.onNodeWithText("Preview").performScrollTo().performClick()
        // Accept stays disabled until the preview image has loaded.
        rule.waitUntil(5_000L) { rule.onAllNodes(hasText("Accept") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Accept").performClick()
        // Accepting the previewed image stores a palette in the view model.
        assertNotNull(page.viewModel.coverPalette.value)
    }

    @Test
    fun paletteSwatchCopiesItsCode() {
        PlayerPage(rule, queue)
        rule.onNodeWithContentDescription("Palette").performClick()
        // The code can appear on more than one node, and the first match is the swatch clicked.
        rule.onAllNodesWithText("#B388FF")[0].performClick()
        val clipboard = rule.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("#B388FF", clipboard.primaryClip?.getItemAt(0)?.text)
        rule.onNodeWithText("Colour #B388FF copied").assertExists()
    }

    @Test
    fun abDialogCloseButtonClosesIt() {
        PlayerPage(rule, queue)
        rule.onNodeWithContentDescription("More Options").performClick()
        // In the options sheet, the clickable node labelled 0 opens the A-B dialog, which offers
        // Accept and Close.
        rule.onNode(hasText("0") and hasClickAction()).performClick()
        rule.onNodeWithText("Accept").assertExists()
        rule.onNodeWithText("Close").performClick()
        rule.onNodeWithText("Accept").assertDoesNotExist()
    }
}
