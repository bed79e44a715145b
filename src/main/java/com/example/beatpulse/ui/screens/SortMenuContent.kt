/*
 * Shows a dropdown of four sort choices whose visibility follows the shared menu open flag.
 * Dismissing the menu and picking an item both go through action objects built over the same menu
 * state. Each item's action also receives the preferences store, the sort state and its own fixed
 * code from 4 to 7.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.example.beatpulse.data.PreferencesManager

/**
 * SortMenuContent — Renders the sort dropdown menu with its four choices.
 *
 * @param menuOpen State mutable bool tracking dropdown visibility.
 * @param sortOpen Sort state handed to the menu item actions.
 * @param preferences Preferences store handed to the menu item actions.
 */
internal class SortMenuContent(
    private val menuOpen: MutableState<Boolean>,
    private val sortOpen: MutableState<String>,
    private val preferences: PreferencesManager
) {
    @Composable
    operator fun invoke() {
        // The dismiss action is remembered with no keys, so it stays bound to the menuOpen holder
        // from the first composition.
        DropdownMenu(
            expanded = menuOpen.value,
            onDismissRequest = remember { DialogStateResetAction(menuOpen, 3) },
            content = 
            {
                DropdownMenuItem(
                    text = { Text("Name") },
                    onClick = remember(sortOpen, preferences) {
                        // Each item's action is remembered with sortOpen and preferences as keys,
                        // so it is rebuilt only when either one changes. The cast exposes it as
                        // the plain click callback.
                        SortOrderSelectAction(preferences, sortOpen, menuOpen, 4) as () -> Unit
                    }
                )
                DropdownMenuItem(
                    text = { Text("Title") },
                    onClick = remember(sortOpen, preferences) {
                        SortOrderSelectAction(preferences, sortOpen, menuOpen, 5) as () -> Unit
                    }
                )
                DropdownMenuItem(
                    text = { Text("Artist") },
                    onClick = remember(sortOpen, preferences) {
                        SortOrderSelectAction(preferences, sortOpen, menuOpen, 6) as () -> Unit
                    }
                )
                DropdownMenuItem(
                    text = { Text("Album") },
                    onClick = remember(sortOpen, preferences) {
                        SortOrderSelectAction(preferences, sortOpen, menuOpen, 7) as () -> Unit
                    }
                )
            }
        )
    }
}
