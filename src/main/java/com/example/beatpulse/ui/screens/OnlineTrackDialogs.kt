package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors
import com.polonio.duwave.R
import kotlinx.coroutines.launch

/** Asks before downloading the track in [pendingDownload]; clearing it closes the dialog. */
@Composable
fun ConfirmDownloadDialog(vm: LibraryViewModel, pendingDownload: MutableState<TrackEntity?>, labelPrimary: Color, labelSecondary: Color) {
    val track = pendingDownload.value ?: return
    val context = LocalContext.current
    val primary = rememberUpdatedState(labelPrimary)
    AlertDialog(
        onDismissRequest = { pendingDownload.value = null },
        title = { ConfirmDownloadTitle(labelPrimary) },
        text = { ConfirmDownloadDescription(labelSecondary, track) },
        confirmButton = { DownloadConfirmButton(vm, context, track, vm.prefs, pendingDownload, primary) },
        dismissButton = { TextButton(onClick = { pendingDownload.value = null }) { Text(stringResource(R.string.trimmer_cancel), color = labelSecondary) } }
    )
}

/** Searches covers online for the track in [coverTarget] and sets the one picked; clearing it closes the dialog. */
@Composable
fun ChangeCoverDialog(vm: LibraryViewModel, coverTarget: MutableState<TrackEntity?>, colors: PaletteColors) {
    val track = coverTarget.value ?: return
    LaunchedEffect(track) { changeCoverSearchEffect(vm, track) }
    val covers = vm.changeCoverSearchResults.collectAsState()
    val loading = vm.isChangeCoverLoading.collectAsState()
    AlertDialog(
        onDismissRequest = { coverTarget.value = null },
        title = { ChangeCoverTitle(colors) },
        text = { CoverPickerContent(colors, covers, UpdateCoverCallback(vm, track, coverTarget, 0)::invoke, loading) },
        confirmButton = { ChangeCoverButton({ coverTarget.value = null }, colors) }
    )
}

/** The online search of the recommendations tab: the keyboard's search key runs it, and the placeholder tells while it runs. */
@Composable
fun OnlineSearchField(viewModel: LibraryViewModel, textColor: Color) {
    val query = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    val loading by viewModel.isOnlineSearchLoading.collectAsState()
    OutlinedTextField(
        query.value, { query.value = it },
        Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 4.dp).testTag("online_search"),
        textStyle = LocalTextStyle.current.copy(color = textColor),
        placeholder = { SearchingLabel(loading)() },
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { scope.launch { SearchOnlineCoroutine(viewModel, query)(this) } })
    )
}
