package com.example.beatpulse.ui.components.player

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The tag editor (a dialog with text fields: kept on Robolectric's default screen, robolectric#8460). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerTagEditorTest {
    @get:Rule
    val rule = createComposeRule()

    private val queue = listOf(track(1, "Primera"), track(2, "Segunda"))

    @Test
    fun tagEditorWritesTheEditedTitle() {
        val page = PlayerPage(rule, queue)
        kotlinx.coroutines.runBlocking { page.repository.insertTrack(queue[0]) }
        rule.onNodeWithContentDescription("Edit Track").performClick()
        rule.onNode(hasText("Primera") and hasSetTextAction()).performSemanticsAction(SemanticsActions.SetText) { it(androidx.compose.ui.text.AnnotatedString("Nuevo título")) }
        rule.onNodeWithText("Save").performClick()
        rule.waitUntil(5_000L) { kotlinx.coroutines.runBlocking { page.repository.getTrackById(1L) }?.customTitle == "Nuevo título" }
        val saved = kotlinx.coroutines.runBlocking { page.repository.getTrackById(1L) }!!
        assertEquals("Nuevo título", saved.title)
        assertEquals("Artist 1", saved.customArtist)
    }
}
