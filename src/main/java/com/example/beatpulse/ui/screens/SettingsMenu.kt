/*
 * Builds a settings dropdown whose visibility follows the shared menuExpanded flag, which the
 * caller owns. Item labels read the current PreferencesManager values while composing. The click
 * handlers shown inline write preferences or call back out, and then set menuExpanded to false.
 * The language item instead passes control to a second menu through the subMenuExpanded flag.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import com.polonio.duwave.R
import com.example.beatpulse.data.PreferencesManager

@Composable
fun SettingsMenu(
    menuExpanded: MutableState<Boolean>, preferences: PreferencesManager,
    viewModel: LibraryViewModel, onDismiss: () -> Unit, subMenuExpanded: MutableState<Boolean>
) {
    // Dismissing by tapping outside the menu or pressing back only hides this menu.
    // subMenuExpanded is left as it was.
    DropdownMenu(expanded = menuExpanded.value, onDismissRequest = { menuExpanded.value = false }) {
        // The label names the action a click will take, not the current state. The rescan reloads
        // the library with the new filter.
        DropdownMenuItem(text = { Text(stringResource(if (preferences.filterWhatsAppShorts) R.string.show_whatsapp_audio else R.string.hide_whatsapp_audio)) }, onClick = FilterWhatsAppShortsToggleAction(preferences, preferences.filterWhatsAppShorts, viewModel, menuExpanded) as () -> Unit)
        // Closing this menu and opening the sub-menu in one click means the two are never expanded
        // together.
        DropdownMenuItem(text = ComposableSingletonsUnifiedLibraryScreen.languageLabel, onClick = {
            menuExpanded.value = false
            subMenuExpanded.value = true
        })
        // Unlike the WhatsApp item, this label shows the current state, so ON means confirmations
        // are shown now.
        DropdownMenuItem(text = { Text(stringResource(R.string.gesture_confirmations_toggle) + ": " + if(preferences.showGestureConfirmations) "ON" else "OFF") }, onClick = {
            preferences.showGestureConfirmations = !preferences.showGestureConfirmations
            menuExpanded.value = false
        })
        // This item does no scanning itself; the rescan is left to the caller's onDismiss
        // callback.
        DropdownMenuItem(text = { Text(stringResource(R.string.scan_music_now)) }, onClick = {
            onDismiss()
            menuExpanded.value = false
        })
    }
}
