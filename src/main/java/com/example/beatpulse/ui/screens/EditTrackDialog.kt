/*
 * Lets the user edit a track's title, artist, album and custom cover in a dialog. EditTrackDialog
 * holds the edits in saveable states keyed on the track id. The cover picker's result goes through
 * storePickedCover, which writes either a copied file path or the picked URI string into the cover
 * state. Save builds a modified copy of the track from the four states, and Cancel or dismissal
 * only calls onDismiss.
 */
package com.example.beatpulse.ui.screens

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors
import com.polonio.duwave.R
import java.io.File
import java.io.FileOutputStream

/**
 * Stores the image picked for a custom cover. The image is copied into files/custom_covers and the
 * state gets the copy's path; if copying fails, the state keeps the picked URI instead.
 */
internal fun storePickedCover(context: Context, coverState: MutableState<String?>, uri: Uri?) {
    // A null URI, as when the picker is cancelled, leaves the cover state unchanged.
    if (uri != null) {
        try {
            // The picked image is copied into the app's files directory. The time-based name keeps
            // earlier covers from being overwritten, and mkdirs is only needed the first time.
            val coversDir = File(context.getFilesDir(), "custom_covers")
            if (!coversDir.exists()) {
                coversDir.mkdirs()
            }
            val coverFile = File(coversDir, "cover_" + System.currentTimeMillis().toString() + ".jpg")
            val inputStream = context.getContentResolver().openInputStream(uri)
            if (inputStream != null) {
                inputStream.use { input ->
                    FileOutputStream(coverFile).use { output ->
                        input.copyTo(output)
                    }
                }
            }
            // On success the state holds the absolute file path; the fallback below stores the URI
            // string instead.
            coverState.value = coverFile.absolutePath
            return
        }
        catch (e: Exception) {
            // Any failure while copying is printed, and control falls through to the URI fallback
            // below.
            e.printStackTrace()
        }
        // Copying failed: keep the original URI and try to retain read access to it
        try {
            // If taking a persistable read grant throws, the error is ignored and the URI string
            // is still stored.
            context.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        catch (unused: Exception) {
        }
        coverState.value = uri.toString()
    }
}

/**
 * Edits a track's title, artist, album and custom cover. Save hands the edited copy of the track to
 * onSave; the caller stores it.
 */
@Composable
fun EditTrackDialog(
    track: TrackEntity,
    model: LibraryViewModel,
    paletteColors: PaletteColors,
    onDismiss: () -> Unit,
    onSave: (TrackEntity) -> Unit
) {
    // The context is captured here for storePickedCover, which runs later in the picker callback,
    // outside composition.
    val context = LocalContext.current
    // Keying on track.id resets the fields when the dialog is shown for a different track, while
    // saveable state keeps the edits across recreation.
    val title = rememberSaveable(track.id) { mutableStateOf(track.title) }
    val artist = rememberSaveable(track.id) { mutableStateOf(track.artist) }
    val album = rememberSaveable(track.id) { mutableStateOf(track.album) }
    val customCover = rememberSaveable(track.id) { mutableStateOf(track.customCoverPath) }
    // OpenDocument returns a null URI when nothing is picked.
    val coverPicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        storePickedCover(context, customCover, uri)
    }
    // Save calls only onSave and not onDismiss, so closing the dialog after a save is left to the
    // caller.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                onSave(track.copy(title = title.value, artist = artist.value, album = album.value, customCoverPath = customCover.value))
            }) {
                Text(stringResource(R.string.save), color = paletteColors.accent)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.cancel), color = paletteColors.accent)
            }
        },
        title = { Text(stringResource(R.string.edit_track), color = paletteColors.textColor) },
        text = {
            Column {
                OutlinedTextField(title.value, { title.value = it }, label = { Text(stringResource(R.string.edit_track_title)) }, singleLine = true)
                OutlinedTextField(artist.value, { artist.value = it }, label = { Text(stringResource(R.string.artist)) }, singleLine = true)
                OutlinedTextField(album.value, { album.value = it }, label = { Text(stringResource(R.string.album)) }, singleLine = true)
                Spacer(Modifier.height(12.dp))
                // A file path of the custom cover shows as a preview.
                val preview = remember(customCover.value) {
                    // A URI string stored by the fallback fails the File exists check, so it gets
                    // no preview. An undecodable file gives a null bitmap and likewise shows none.
                    // Keying remember on the path means each new path is decoded once.
                    customCover.value?.takeIf { File(it).exists() }?.let { BitmapFactory.decodeFile(it)?.asImageBitmap() }
                }
                if (preview != null) {
                    Image(preview, contentDescription = stringResource(R.string.edit_track_cover), modifier = Modifier.size(96.dp))
                }
                // The picker is limited to image MIME types.
                Button(
                    onClick = { coverPicker.launch(arrayOf("image/*")) },
                    colors = ButtonDefaults.buttonColors(containerColor = paletteColors.accent)
                ) {
                    Text(stringResource(R.string.edit_track_cover))
                }
            }
        },
        containerColor = paletteColors.background,
        textContentColor = paletteColors.textColor
    )
}
