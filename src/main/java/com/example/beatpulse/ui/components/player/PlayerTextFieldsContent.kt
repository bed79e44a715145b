/*
 * Edits a track's title, artist and album through three outlined fields and lets the user pick a
 * cover image. Each field reads and writes its own MutableState directly, so the caller owns the
 * edited values and sees every keystroke at once. The cover button only starts the picker; the
 * chosen Uri arrives through the launcher's result callback, which the caller sets up. A note
 * appears once customCoverState holds a non-null value.
 */
package com.example.beatpulse.ui.components.player

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.polonio.duwave.R

@Composable
internal fun PlayerTextFieldsContent(
    launcher: ManagedActivityResultLauncher<String, Uri?>,
    titleState: MutableState<String>,
    accentColor: State<Color>,
    artistState: MutableState<String>,
    albumState: MutableState<String>,
    customCoverState: MutableState<String?>,
) {
    Column {
        // Both border colors use the accent so the outline looks the same focused or not, and text
        // stays white in either case; the artist and album fields repeat this styling.
        OutlinedTextField(
            value = titleState.value,
            onValueChange = { titleState.value = it },
            label = titleTextLambda,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                focusedBorderColor = accentColor.value,
                unfocusedBorderColor = accentColor.value,
            )
        )
        Spacer(modifier = Modifier.height(8.dp))
        OutlinedTextField(
            value = artistState.value,
            onValueChange = { artistState.value = it },
            label = artistTextLambda,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                focusedBorderColor = accentColor.value,
                unfocusedBorderColor = accentColor.value,
            )
        )
        Spacer(modifier = Modifier.height(8.dp))
        OutlinedTextField(
            value = albumState.value,
            onValueChange = { albumState.value = it },
            label = albumTextLambda,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                focusedBorderColor = accentColor.value,
                unfocusedBorderColor = accentColor.value,
            )
        )
        Spacer(modifier = Modifier.height(16.dp))
        Button(
            onClick = { launcher.launch("image/*") },
            colors = ButtonDefaults.buttonColors(containerColor = accentColor.value),
            content = chooseCoverTextLambda
        )
        // Only null hides the note; any non-null string counts as a selected cover, with no check
        // that it names a readable image.
        if (customCoverState.value != null) {
            Text(
                stringResource(R.string.custom_cover_selected),
                color = Color.Gray,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
