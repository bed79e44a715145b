package com.example.beatpulse.core.focus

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
}
