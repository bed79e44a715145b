/*
 * Renders a track's overflow dropdown menu as a composable function object, shown while the shared
 * menuExpanded state is true. Each non-null callback adds one entry, in fixed order: play next,
 * add to queue, add to playlist, share, edit, delete. A null callback leaves its entry out. A
 * click on an entry is handed to DismissAndRunAction together with that callback, the same state
 * and an index. A dismiss request is handed to PlayerDialogResetAction with the state.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.polonio.duwave.R
import com.example.beatpulse.ui.components.player.PlayerDialogResetAction

internal class TrackItemMenu(
    private val menuExpanded: MutableState<Boolean>,
    private val onPlayNext: (() -> Unit)?,
    private val onAddToQueue: (() -> Unit)?,
    private val onAddToPlaylist: (() -> Unit)?,
    private val onShare: (() -> Unit)?,
    private val onEdit: (() -> Unit)?,
    private val onDelete: (() -> Unit)?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // menuExpanded.value is read during composition, so a change to the state recomposes and
        // opens or closes the menu.
        DropdownMenu(
            expanded = menuExpanded.value,
            onDismissRequest = remember { PlayerDialogResetAction(menuExpanded, 14) as () -> Unit },
            content = {
                onPlayNext?.let { action ->
                    val onClick = remember(action) { DismissAndRunAction(action, menuExpanded, 0) as () -> Unit }
                    // Each entry's click action is keyed on its lambda, so a new lambda instance
                    // rebuilds it; entries pass kinds 0 through 5 in display order.
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.menu_add_next)) },
                        onClick = onClick,
                    )
                }
                onAddToQueue?.let { action ->
                    val onClick = remember(action) { DismissAndRunAction(action, menuExpanded, 1) as () -> Unit }
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.menu_add_to_queue)) },
                        onClick = onClick,
                    )
                }
                onAddToPlaylist?.let { action ->
                    val onClick = remember(action) { DismissAndRunAction(action, menuExpanded, 2) as () -> Unit }
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.menu_add_to_playlist)) },
                        onClick = onClick,
                    )
                }
                onShare?.let { action ->
                    val onClick = remember(action) { DismissAndRunAction(action, menuExpanded, 3) as () -> Unit }
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.menu_share)) },
                        onClick = onClick,
                    )
                }
                onEdit?.let { action ->
                    val onClick = remember(action) { DismissAndRunAction(action, menuExpanded, 4) as () -> Unit }
                    // Edit takes its label from action_edit, not from a menu_ string like the
                    // first four entries.
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.action_edit)) },
                        onClick = onClick,
                    )
                }
                onDelete?.let { action ->
                    val onClick = remember(action) { DismissAndRunAction(action, menuExpanded, 5) as () -> Unit }
                    // Delete is added last, so it sits at the bottom of the menu whenever it is
                    // shown.
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.delete)) },
                        onClick = onClick,
                    )
                }
            },
        )
    }
}
