/*
 * Seven focus targets grouped by page prefix: library, global search and list, and player.
 */
package com.example.beatpulse.core.focus

/** The parts of each page that Tab moves the keyboard focus between. */
enum class FocusSection {
    LIBRARY_TABS, LIBRARY_CONTENT,
    GLOBAL_SEARCH, GLOBAL_LIST,
    PLAYER_SONGLIST, PLAYER_CONTROLS, PLAYER_OPTIONS,
}
