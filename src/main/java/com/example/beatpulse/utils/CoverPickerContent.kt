/*
 * Lets the user pick a custom cover image. CoverPickerContent opens the system picker when it
 * first enters composition and shows a spinner dialog meanwhile. The picker's result goes through
 * CustomCoverCopy to storePickedCover, which writes a value into a local state, and that value is
 * then reported through onPicked.
 */
package com.example.beatpulse.utils

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.example.beatpulse.ui.screens.storePickedCover

/**
 * Result of the cover image picker: copies the picked image into files/custom_covers and stores its
 * path in [coverState] (or the picked URI when the copy fails).
 */
class CustomCoverCopy(private val context: Context, private val coverState: MutableState<String?>) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) = storePickedCover(context, coverState, uri)
}

/**
 * Opens the system image picker as soon as it is shown and hands [onPicked] the stored copy's path,
 * or null when nothing was picked. A spinner in [accentColor] waits over [backgroundColor] meanwhile.
 */
@Composable
fun CoverPickerContent(onPicked: (String?) -> Unit, backgroundColor: Color, accentColor: Color) {
    val context = LocalContext.current
    // The local holder that storePickedCover fills; it is remembered, so it keeps its value across
    // recompositions while the picker is open.
    val picked = remember { mutableStateOf<String?>(null) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        CustomCoverCopy(context, picked)(uri)
        // onPicked gets picked.value as the call above left it; the holder starts as null.
        onPicked(picked.value)
    }
    // LaunchedEffect(Unit) launches the picker once each time this enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { launcher.launch("image/*") }
    // Dismissing the dialog reports null, so the caller can close it without a pick.
    Dialog(onDismissRequest = { onPicked(null) }) {
        CircularProgressIndicator(color = accentColor, modifier = Modifier.background(backgroundColor, CircleShape).padding(16.dp))
    }
}
