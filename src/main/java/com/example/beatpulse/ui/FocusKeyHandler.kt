/*
 * Acts as a key-event callback that handles key-down events in three stages. First, Tab and
 * Shift+Tab move AppFocusManager.focusedSection through the sections of the page held in
 * pageIndex. Next, while tab navigation is active, Escape and Shift+Left end it and clear focus.
 * Last, the key and its modifiers are built into a string and compared with the shortcut strings
 * in preferencesManager. State is shared through AppFocusManager's tabNavigationActive and
 * focusedSection values and through pageIndex, which a matched shortcut rewrites to switch pages.
 * Each stage returns once it handles a key, so Tab never reaches the shortcut lookup.
 */
package com.example.beatpulse.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.isAltPressed
import androidx.compose.ui.input.key.isMetaPressed
import com.example.beatpulse.core.focus.AppFocusManager
import com.example.beatpulse.core.focus.AppShortcut
import com.example.beatpulse.core.focus.FocusSection
import com.example.beatpulse.data.PreferencesManager

// Handles tab navigation between focus sections and the configurable keyboard shortcuts
class FocusKeyHandler(
    private val focusManager: FocusManager,
    private val preferencesManager: PreferencesManager,
    private val pageIndex: MutableIntState
) : (KeyEvent) -> Boolean {
    /**
     * Returns true only when the event is consumed. Key-up events and unhandled key-down events
     * return false.
     */
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type == KeyEventType.KeyDown) {
            val isShift = event.isShiftPressed
            val isCtrl = event.isCtrlPressed
            val keyCode = event.key

            // Handle Tab navigation
            if (keyCode == Key.Tab) {
                val currentPage = pageIndex.intValue
                // Shift+Tab walks the sections backward and plain Tab walks them forward.
                val forward = !isShift

                
                // Get valid sections for the current page
                val validSections = when (currentPage) {
                    // The page index decides which sections Tab cycles through: page 0 has the
                    // library sections, page 1 the global search and list, and page 2 the three
                    // player sections.
                    0 -> listOf(FocusSection.LIBRARY_TABS, FocusSection.LIBRARY_CONTENT)
                    1 -> listOf(FocusSection.GLOBAL_SEARCH, FocusSection.GLOBAL_LIST)
                    2 -> listOf(FocusSection.PLAYER_SONGLIST, FocusSection.PLAYER_CONTROLS, FocusSection.PLAYER_OPTIONS)
                    else -> emptyList()
                }

                println("DEBUG ACTION: cycleTabNavigation. currentPage=$currentPage, forward=$forward, validSections=$validSections")

                
                // Check if tab navigation is already active (already in middle of cycle)
                if (AppFocusManager.isTabNavigationActive()) {
                    // A focused section from another page has no place in this page's list, so it
                    // is treated as a fresh start rather than as an index to step from.
                    val isCurrentSectionValid = validSections.contains(AppFocusManager.focusedSection.value)
                    
                    if (isCurrentSectionValid) {
                        // We're in the middle of tab navigation, cycle through sections
                        val currentIndex = validSections.indexOf(AppFocusManager.focusedSection.value)
                        // Wraps at both ends. With the three player sections, forward from index 2
                        // gives (2+1)%3 = 0, and backward from index 0 gives -1, which becomes 2.
                        val nextIndex = if (forward) {
                            (currentIndex + 1) % validSections.size
                        } else {
                            val prev = currentIndex - 1
                            if (prev < 0) validSections.size - 1 else prev
                        }
                        val nextSection = validSections[nextIndex]
                        
                        // Ensure tab navigation stays active (it should already be active)
                        // Don't change tabNavigationActive here - it should already be true
                        AppFocusManager.focusedSection.value = nextSection
                        println("DEBUG ACTION: Cycled tab navigation. focusedSection=${AppFocusManager.focusedSection.value}")

                    } else {
                        // Current section is from a different page, start fresh with tab navigation

                        AppFocusManager.tabNavigationActive.value = true
                        // Entering the cycle lands on the first section going forward and on the
                        // last going backward, so Shift+Tab starts from the end of the page.
                        AppFocusManager.focusedSection.value = if (forward) {
                            validSections.first()
                        } else {
                            validSections.last()
                        }
                        println("DEBUG ACTION: Activated tab navigation. focusedSection=${AppFocusManager.focusedSection.value}")
                    }
                } else {
                    // Tab navigation is not active, start it

                    AppFocusManager.tabNavigationActive.value = true
                    
                    // Focus first section on current page (if moving forward) or last section (if moving backward)
                    val targetSection = if (forward) {
                        validSections.first()
                    } else {
                        validSections.last()
                    }
                    
                    // Setting tabNavigationActive before the section means the Escape and
                    // Shift+Left handling below applies from the next key press.
                    AppFocusManager.focusedSection.value = targetSection
                    println("DEBUG ACTION: Activated tab navigation. focusedSection=${AppFocusManager.focusedSection.value}")
                }
                // Returning false leaves the Tab event unconsumed, so other key handlers still
                // receive it after the section has changed.
                return false // The Tab key event is not consumed
            }

            // Cancel tab navigation on Shift+Left or Escape
            if (AppFocusManager.isTabNavigationActive()) {
                // These cancel keys act only while tab navigation is active. Otherwise Escape and
                // Shift+Left fall through to the shortcut lookup below.
                when (keyCode) {
                    Key.DirectionLeft -> {
                        // Plain Left, without Shift, is not handled here and continues to the
                        // shortcut lookup.
                        if (isShift) {
                            if (AppFocusManager.isTabNavigationActive()) {
                                AppFocusManager.tabNavigationActive.value = false
                                println("DEBUG ACTION: Cancelled tab navigation")
                            }
                            // Clears focus without forcing it, and Shift+Left is consumed.
                            focusManager.clearFocus(false)
                            return true
                        }
                    }
                    Key.Escape -> {
                        if (AppFocusManager.isTabNavigationActive()) {
                            AppFocusManager.tabNavigationActive.value = false
                            println("DEBUG ACTION: Cancelled tab navigation")
                        }
                        // Unlike Shift+Left, Escape is left unconsumed after focus is cleared.
                        focusManager.clearFocus(false)
                        return false // The Escape key event is not consumed
                    }
                }
            }

            // Modifiers are always written in the order Ctrl, Alt, Meta, Shift, so a stored
            // shortcut must use that same order to match. For example, Shift held together with
            // Ctrl gives "Ctrl+Shift+".
            val modifierPrefix = (if (isCtrl) "Ctrl+" else "") +
                (if (event.isAltPressed) "Alt+" else "") +
                (if (event.isMetaPressed) "Meta+" else "") +
                (if (isShift) "Shift+" else "")

            // Common keys get fixed names. Enter and keypad Enter share the name "Enter", so one
            // stored shortcut covers both.
            val keyString = when (keyCode) {
                Key.DirectionRight -> "DirectionRight"
                Key.DirectionLeft -> "DirectionLeft"
                Key.DirectionUp -> "DirectionUp"
                Key.DirectionDown -> "DirectionDown"
                Key.Enter, Key.NumPadEnter -> "Enter"
                Key.Spacebar -> "Spacebar"
                Key.Escape -> "Escape"
                Key.Tab -> "Tab"
                else -> {
                    // Take the key name out of the key's text, or fall back to its numeric code
                    val keyText = keyCode.toString()
                    // For key text such as "Key: A" this keeps what lies between "Key: " and the
                    // first ")", which is "A". Text without "Key:" uses the numeric key code
                    // instead.
                    val keyName = if (keyText.contains("Key:")) {
                        keyText.substringAfter("Key: ").substringBefore(")")
                    } else {
                        keyCode.keyCode.toString()
                    }
                    // Any name containing "Unknown" collapses to the single name "Unknown".
                    if (keyName.contains("Unknown")) "Unknown" else keyName
                }
            }

            // If Ctrl and Shift are held and the key's name came out as "A", the result is
            // "Ctrl+Shift+A".
            val combinedKey = "$modifierPrefix$keyString"

            // Each branch compares the combined string with one stored preference, from top to
            // bottom. If two preferences hold the same string, only the first one listed fires. A
            // match calls AppFocusManager.navigate and then sets pageIndex to the page that holds
            // the target.
            when (combinedKey) {
                preferencesManager.keyMapGlobalList -> {
                    AppFocusManager.navigate(AppShortcut.NAVIGATE_GLOBAL_LIST)
                    // The global list, search and recommendations shortcuts all lead to page 1.
                    pageIndex.intValue = 1
                    return true
                }
                preferencesManager.keyMapGlobalSearch -> {
                    AppFocusManager.navigate(AppShortcut.NAVIGATE_GLOBAL_SEARCH)
                    pageIndex.intValue = 1
                    return true
                }
                preferencesManager.keyMapRecommendations -> {
                    AppFocusManager.navigate(AppShortcut.NAVIGATE_RECOMMENDATIONS)
                    pageIndex.intValue = 1
                    return true
                }
                // The four library shortcuts all lead to page 0.
                preferencesManager.keyMapLibraryPlaylists -> {
                    AppFocusManager.navigate(AppShortcut.NAVIGATE_LIBRARY_PLAYLISTS)
                    pageIndex.intValue = 0
                    return true
                }
                preferencesManager.keyMapLibraryArtists -> {
                    AppFocusManager.navigate(AppShortcut.NAVIGATE_LIBRARY_ARTISTS)
                    pageIndex.intValue = 0
                    return true
                }
                preferencesManager.keyMapLibraryAlbums -> {
                    AppFocusManager.navigate(AppShortcut.NAVIGATE_LIBRARY_ALBUMS)
                    pageIndex.intValue = 0
                    return true
                }
                preferencesManager.keyMapLibraryFolders -> {
                    AppFocusManager.navigate(AppShortcut.NAVIGATE_LIBRARY_FOLDERS)
                    pageIndex.intValue = 0
                    return true
                }
                preferencesManager.keyMapPlayerScreen -> {
                    AppFocusManager.navigate(AppShortcut.NAVIGATE_PLAYER)
                    pageIndex.intValue = 2
                    return true
                }
                // The stats, design and keyboard shortcut screens switch to page 0, while the
                // timer, equalizer, audio effects and Patreon shortcuts switch to page 2.
                preferencesManager.keyMapOpenStats -> {
                    AppFocusManager.navigate(AppShortcut.OPEN_STATS)
                    pageIndex.intValue = 0
                    return true
                }
                preferencesManager.keyMapOpenDesign -> {
                    AppFocusManager.navigate(AppShortcut.OPEN_DESIGN_SETTINGS)
                    pageIndex.intValue = 0
                    return true
                }
                preferencesManager.keyMapOpenKeyboard -> {
                    AppFocusManager.navigate(AppShortcut.OPEN_KEYBOARD_SHORTCUTS)
                    pageIndex.intValue = 0
                    return true
                }
                preferencesManager.keyMapOpenTimer -> {
                    AppFocusManager.navigate(AppShortcut.OPEN_TIMER)
                    pageIndex.intValue = 2
                    return true
                }
                preferencesManager.keyMapOpenEqualizer -> {
                    AppFocusManager.navigate(AppShortcut.OPEN_EQUALIZER)
                    pageIndex.intValue = 2
                    return true
                }
                preferencesManager.keyMapOpenAudioEffects -> {
                    AppFocusManager.navigate(AppShortcut.OPEN_AUDIO_EFFECTS)
                    pageIndex.intValue = 2
                    return true
                }
                preferencesManager.keyMapOpenPatreon -> {
                    AppFocusManager.navigate(AppShortcut.OPEN_PATREON)
                    pageIndex.intValue = 2
                    return true
                }
            }
        }
        // A key-up event, or a key-down that matches no branch, is left unconsumed.
        return false
    }
}
