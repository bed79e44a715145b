/*
 * Search bar content with a text field and a close button. In normal mode it edits searchQuery and
 * runs a search on every keystroke. In editing mode it edits editedQuery and searches only when
 * the keyboard's search action is pressed, launched in the given coroutine scope. contentColor
 * supplies the cursor, focused border and close icon color, while the text itself stays white.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SearchFieldContent(
    val isEditing: Boolean,
    val editedQuery: MutableState<String>,
    val scope: CoroutineScope,
    val viewModel: LibraryViewModel,
    val onClose: () -> Unit,
    val searchQuery: MutableState<String>,
    val contentColor: State<Color>
) {

    /**
     * visibilityScope only fits the animated visibility content lambda and is not used.
     */
    @Composable
    operator fun invoke(visibilityScope: AnimatedVisibilityScope) {
        Row(
            modifier = Modifier.padding(end = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val keyboardController = LocalSoftwareKeyboardController.current
            // isEditing is a plain Boolean fixed at construction, so switching modes needs a new
            // instance from the caller.
            val displayedText =
                if (isEditing) editedQuery.value else searchQuery.value

            // Example: typing "ab" in normal mode sets searchQuery to "ab" and calls
            // searchTracks("ab"), while in editing mode only editedQuery changes. On the search
            // key, normal mode only hides the keyboard because the search already ran while
            // typing.
            OutlinedTextField(
                value = displayedText,
                onValueChange = {
                    if (isEditing) editedQuery.value = it else searchQuery.value = it
                    if (!isEditing) viewModel.searchTracks(it)
                },
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Search
                ),
                modifier = Modifier.width(200.dp),
                label = {
                    Text(text = if (isEditing) "Editar" else "Buscar")
                },
                singleLine = true,
                keyboardActions = KeyboardActions(onSearch = {
                    keyboardController?.hide()
                    if (isEditing) {
                        // editedQuery.value is read when the coroutine runs, not when the key was
                        // pressed.
                        scope.launch { viewModel.searchTracks(editedQuery.value) }
                    }
                }),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White,
                    cursorColor = contentColor.value,
                    focusedBorderColor = contentColor.value,
                    unfocusedBorderColor = Color.Gray,
                )
            )
            // onClose is passed straight through, and nothing here clears either query on close.
            IconButton(
                onClick = onClose,
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Cerrar búsqueda",
                    tint = contentColor.value
                )
            }
        }
    }
}
