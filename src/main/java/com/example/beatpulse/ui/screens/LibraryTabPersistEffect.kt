/*
 * Saves the current tab index into preferences as the last general library tab.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.MutableIntState
import com.example.beatpulse.data.PreferencesManager

internal suspend fun libraryTabPersistEffect(prefs: PreferencesManager, tab: MutableIntState) {
    prefs.lastLibraryGeneralTab = tab.intValue
}
