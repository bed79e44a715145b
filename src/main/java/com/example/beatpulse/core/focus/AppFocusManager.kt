/*
 * Holds the keyboard-focus state in process-wide StateFlows. navigate posts a shortcut and ends
 * Tab navigation. focus starts Tab navigation at a section. Screens consume shortcuts through
 * handle, and Modifier.focusSection requests focus when its section is the focused one and Tab
 * navigation is active. Since StateFlow skips values equal to the current one, posting the same
 * shortcut again before it is cleared emits nothing new.
 */
package com.example.beatpulse.core.focus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import kotlinx.coroutines.flow.MutableStateFlow

/** The app-wide keyboard focus: the section Tab has reached, and the last shortcut taken. */
object AppFocusManager {
    val focusedSection = MutableStateFlow<FocusSection?>(null)
    val tabNavigationActive = MutableStateFlow(false)

    /** The shortcut that the screens act on; they set it back to null once handled. */
    val pendingShortcut = MutableStateFlow<AppShortcut?>(null)

    fun isTabNavigationActive(): Boolean = tabNavigationActive.value

    fun navigate(shortcut: AppShortcut) {
        tabNavigationActive.value = false
        pendingShortcut.value = shortcut
    }

    /** Runs [action] on each pending shortcut among [shortcuts] and sets it back to null, until cancelled. */
    suspend fun handle(vararg shortcuts: AppShortcut, action: (AppShortcut) -> Unit) {
        // collect on a StateFlow never returns, so handle suspends until its coroutine is
        // cancelled. It sees the current value first, so a shortcut posted before collection began
        // is still handled.
        pendingShortcut.collect { shortcut ->
            if (shortcut != null && shortcut in shortcuts) {
                // The value is cleared before action runs, so a shortcut that action itself posts
                // is not wiped afterwards.
                pendingShortcut.value = null
                action(shortcut)
            }
        }
    }

    /** Starts the Tab navigation at [section], as a shortcut that leads into a section does. */
    fun focus(section: FocusSection) {
        focusedSection.value = section
        tabNavigationActive.value = true
    }
}

/** Takes the keyboard focus (its first focusable child) while the Tab navigation is at [section]. */
@Composable
fun Modifier.focusSection(section: FocusSection): Modifier {
    val requester = remember { FocusRequester() }
    val focused by AppFocusManager.focusedSection.collectAsState()
    val active by AppFocusManager.tabNavigationActive.collectAsState()
    // The effect restarts whenever either value changes, which cancels a pending request from the
    // earlier pair.
    LaunchedEffect(focused, active) {
        if (active && focused == section) {
            // After the next layout, so that the rows of a list just shown are there.
            withFrameNanos { }
            requester.requestFocus()
        }
    }
    // The requester is attached on every composition, so it is bound before the effect can call
    // requestFocus.
    return focusRequester(requester)
}
