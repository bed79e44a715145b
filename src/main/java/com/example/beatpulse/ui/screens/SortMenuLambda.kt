/*
 * Renders the sort-order dropdown. Its visibility comes from a shared expanded flag, and each item
 * hands the preferences, the sort-order state, that flag and its own index to a select action.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.ui.components.player.PlayerDialogResetAction

internal class SortMenuLambda(
    private val menuExpanded: MutableState<Boolean>,
    private val sortOrder: MutableState<String>,
    private val preferences: PreferencesManager
) : @Composable () -> Unit {
    @Composable
    override fun invoke(){
            DropdownMenu(
                expanded = menuExpanded.value,
                onDismissRequest = remember { PlayerDialogResetAction(menuExpanded, 10) as () -> Unit }
            ) {
                DropdownMenuItem(
                    text = { Text("Directory") },
                    onClick = remember(preferences) {
                        // Cached until the preferences object changes; the other arguments are
                        // captured when it is first built. Index 0 matches the first item,
                        // Directory.
                        SortOrderSelectAction(preferences, sortOrder, menuExpanded, 0) as () -> Unit
                    }
                )
                DropdownMenuItem(
                    text = { Text("Title") },
                    onClick = remember(preferences) {
                        // Each item passes its position in the menu, 1 for Title here, so indices
                        // and labels must stay in the same order.
                        SortOrderSelectAction(preferences, sortOrder, menuExpanded, 1) as () -> Unit
                    }
                )
                DropdownMenuItem(
                    text = { Text("Artist") },
                    onClick = remember(preferences) {
                        SortOrderSelectAction(preferences, sortOrder, menuExpanded, 2) as () -> Unit
                    }
                )
                DropdownMenuItem(
                    text = { Text("Album") },
                    onClick = remember(preferences) {
                        SortOrderSelectAction(preferences, sortOrder, menuExpanded, 3) as () -> Unit
                    }
                )
            }
        }
}
