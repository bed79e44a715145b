/*
 * Defines the player's pop-up dialogs. Each public dialog returns early when hidden, registers a
 * back handler that dismisses it, and renders a dialog whose body is handed to a content
 * composable, passing along state kept here. Values from the model or the equalizer manager are
 * collected with collectAsState, so an emission recomposes the open dialog with fresh values. The
 * metadata dialog keeps edited copies locally and reports them only on Save, while the timer
 * dialog reports each drag step at once. The settings dialog can stack a cover preview on top of
 * itself, and applying that preview sends its palette to the model.
 */
package com.example.beatpulse.ui.components.player

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColor
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog

import com.example.beatpulse.R
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.service.EqualizerManager
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.components.rememberStreamAvatar
import com.example.beatpulse.utils.CoverPickerContent
import com.example.beatpulse.utils.extractPalette

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Shows the cover image for a stream URL together with the palette extracted from it, and leaves
 * the dismiss and apply actions to the dialog body.
 */
@Composable
fun CoverPreviewDialog(
    streamUrl: String,
    onDismiss: () -> Unit,
    onApply: (PaletteColors) -> Unit,
    containerColor: Color,
    textColor: Color
) {
    val coverImage = rememberStreamAvatar(streamUrl)
    // The palette is recomputed only when the image object changes. While the image is null,
    // colors is null as well, so the body must handle a cover that has not loaded yet.
    val colors = remember(coverImage) {
        coverImage?.let { extractPalette(it) }
    }

    Dialog(onDismissRequest = onDismiss) {
        DialogContent(
            textColor = textColor,
            coverImage = coverImage,
            colors = colors,
            onDismiss = onDismiss,
            onApply = onApply,
            streamUrl = streamUrl,
            containerColor = containerColor
        )
    }
}

/**
 * Lets the user edit the title, artist, album and cover of one track, and sends the edited values
 * back only when Save is pressed.
 */
@Composable
fun TrackMetadataDialog(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    dominantColor: Color,
    backgroundColor: Color,
    entity: TrackEntity?,
    onUpdateTrackMetadata: (Long, String, String, String, String?) -> Unit
) {
    // Everything after this return leaves composition while the dialog is hidden, so the
    // remembered fields are dropped. Cancelled edits are therefore lost, and reopening the dialog
    // fills the fields from the entity again.
    if (!visible || entity == null) return
    BackHandler { onDismissRequest() }

    // Luminance below 0.5 counts as a dark background, which selects white rather than black for
    // the action text below.
    val isBgDark = backgroundColor.luminance() < 0.5f

    // --- ЛОГИКА АДАПТИВНОГО ЦВЕТА ---
    val effectiveAccent = remember(dominantColor, backgroundColor) {
        // Contrast is the luminance gap between the two colors. For example, a dominant luminance
        // of 0.3 on a background of 0.2 gives 0.1, which is under 0.25, so the accent is adjusted.
        // Otherwise it is used unchanged.
        val contrast = abs(dominantColor.luminance() - backgroundColor.luminance())
        if (contrast < 0.25f) {
            // On a dark background each channel moves 60% of the way toward 1, so a red of 0.5
            // becomes 0.8. On a light background each channel is scaled to 40%, so 0.5 becomes
            // 0.2. copy keeps the original alpha in both cases.
            if (backgroundColor.luminance() < 0.5f) {
                // Фон темный: генерируем "Glow"
                dominantColor.copy(
                    red = dominantColor.red + (1f - dominantColor.red) * 0.6f,
                    green = dominantColor.green + (1f - dominantColor.green) * 0.6f,
                    blue = dominantColor.blue + (1f - dominantColor.blue) * 0.6f
                )
            } else {
                // Фон светлый: затемняем
                dominantColor.copy(
                    red = dominantColor.red * 0.4f,
                    green = dominantColor.green * 0.4f,
                    blue = dominantColor.blue * 0.4f
                )
            }
        } else {
            dominantColor
        }
    }

    // The Cancel text and the body text use this plain black or white instead of the accent, so
    // they stay readable whatever the cover color is.
    val actionContentColor = if (isBgDark) Color.White else Color.Black

    // Keyed on the track's id, so the fields are filled from the entity when the dialog enters
    // composition and again when the playing track changes while it stays visible. A custom value
    // wins over the original tag.
    var metaTitle by remember(entity.id) { mutableStateOf(entity.customTitle ?: entity.title) }
    var metaArtist by remember(entity.id) { mutableStateOf(entity.customArtist ?: entity.artist) }
    var metaAlbum by remember(entity.id) { mutableStateOf(entity.customAlbum ?: entity.album) }
    // Unlike the text fields, the cover has no fallback to a tag value, so it starts as null when
    // the entity has no custom cover path.
    var metaCover by remember(entity.id) { mutableStateOf(entity.customCoverPath) }
    // This flag is not keyed on the track id, so an open picker stays open if the track changes.
    var showCoverPicker by remember { mutableStateOf(false) }

    // The picker's callback closes the picker and stores the chosen path only in the local field.
    // Nothing reaches the track until Save is pressed.
    if (showCoverPicker) CoverPickerContent({ showCoverPicker = false; metaCover = it }, backgroundColor, dominantColor)

    // All the dialogs in this file except settings and palette draw their background at 95%
    // opacity.
    val solidDialogBg = backgroundColor.copy(alpha = 0.95f)

    // Save passes the track id and the four current field values, then dismisses. Cancel, a back
    // press and an outside tap only dismiss.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = {
                onUpdateTrackMetadata(entity.id, metaTitle, metaArtist, metaAlbum, metaCover)
                onDismissRequest()
            }) {
                Text(text = stringResource(R.string.save), color = effectiveAccent)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest) {
                Text(text = stringResource(R.string.cancel), color = actionContentColor)
            }
        },
        title = { Text(text = stringResource(R.string.edit_metadata), color = effectiveAccent) },
        text = {
            DialogContent(
                textColor = actionContentColor,
                accentColor = effectiveAccent,
                title = metaTitle,
                onTitleChange = { metaTitle = it },
                artist = metaArtist,
                onArtistChange = { metaArtist = it },
                album = metaAlbum,
                onAlbumChange = { metaAlbum = it },
                coverPath = metaCover,
                onPickCover = { showCoverPicker = true }
            )
        },
        containerColor = solidDialogBg
    )
}

/**
 * Shows the equalizer. It collects eight of the manager's state flows and passes their values,
 * together with the manager itself, to EqualizerContent.
 */
@Composable
fun EqualizerDialog(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    dominantColor: Color,
    backgroundColor: Color,
    equalizerManager: EqualizerManager
) {
    if (!visible) return
    BackHandler { onDismissRequest() }

    // Each flow is collected only while the dialog is composed. A new value from the manager
    // recomposes this dialog, which then passes the new value down.
    val bandLevels by equalizerManager.bandLevels.collectAsState()
    val presets by equalizerManager.presets.collectAsState()
    val selectedPresetIndex by equalizerManager.selectedPresetIndex.collectAsState()
    val globalGain by equalizerManager.globalGain.collectAsState()
    val bassLevel by equalizerManager.bassLevel.collectAsState()
    val virtualizerLevel by equalizerManager.virtualizerLevel.collectAsState()
    val reverbLevel by equalizerManager.reverbLevel.collectAsState()
    val loudnessLevel by equalizerManager.loudnessLevel.collectAsState()
    val solidDialogBg = backgroundColor.copy(alpha = 0.95f)

    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = onDismissRequest) {
                Text(text = stringResource(R.string.close), color = dominantColor)
            }
        },
        title = { Text(text = stringResource(R.string.equalizer), color = dominantColor) },
        text = {
            EqualizerContent(
                equalizerManager = equalizerManager,
                dominantColor = dominantColor,
                backgroundColor = backgroundColor,
                bandLevels = bandLevels,
                presets = presets,
                selectedPresetIndex = selectedPresetIndex,
                globalGain = globalGain,
                bassLevel = bassLevel,
                virtualizerLevel = virtualizerLevel,
                reverbLevel = reverbLevel,
                loudnessLevel = loudnessLevel
            )
        },
        containerColor = solidDialogBg
    )
}

/**
 * Shows the player settings built from the model's state flows, and owns the cover preview that
 * the settings body can open.
 */
@Composable
fun PlayerSettingsDialog(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    dominantColor: Color,
    backgroundColor: Color,
    model: PlayerViewModel
) {
    if (!visible) return
    BackHandler { onDismissRequest() }

    // The two preview fields are always set and cleared together: opening sets the URL and then
    // the flag, and both dismiss and apply clear both.
    var showPreviewDialog by remember { mutableStateOf(false) }
    var previewUrl by remember { mutableStateOf<String?>(null) }

    // Requiring a non-null URL as well as the flag is what the !! below relies on.
    if (showPreviewDialog && previewUrl != null) {
        // The colors are deliberately swapped here: the settings accent becomes the preview's
        // container, and the settings background becomes its text.
        CoverPreviewDialog(
            streamUrl = previewUrl!!,
            onDismiss = {
                showPreviewDialog = false
                previewUrl = null
            },
            onApply = {
                model.applyCoverPalette(it)
                showPreviewDialog = false
                previewUrl = null
            },
            containerColor = dominantColor,
            textColor = backgroundColor
        )
    }

    // The value of streamConfigEffectsVisible is passed to the body as canEdit.
    val canEdit by model.streamConfigEffectsVisible.collectAsState()
    model.streamConfigAspectRatio.collectAsState()
    val isCleanUi by model.cleanUiMode.collectAsState()
    val dragEnabled by model.coverDragEnabled.collectAsState()
    val coverVisibilityMode by model.coverVisibilityMode.collectAsState()
    val chromaKeyColor by model.chromaKeyColor.collectAsState()
    val coverScale by model.coverScale.collectAsState()

    // Unlike the other dialogs, this one uses the background color at full opacity.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = onDismissRequest) {
                Text(text = stringResource(R.string.close), color = dominantColor)
            }
        },
        title = { Text(text = stringResource(R.string.settings), color = dominantColor) },
        text = {
            PlayerSettingsContent(
                chromaKeyColor = chromaKeyColor,
                model = model,
                dominantColor = dominantColor,
                backgroundColor = backgroundColor,
                onDismissRequest = onDismissRequest,
                isCleanUi = isCleanUi,
                dragEnabled = dragEnabled,
                canEdit = canEdit,
                visibilityMode = coverVisibilityMode,
                onOpenPreview = { url ->
                    previewUrl = url
                    showPreviewDialog = true
                },
                coverScale = coverScale
            )
        },
        containerColor = backgroundColor
    )
}

/**
 * Shows a palette with animated accent colors, keeping the copy and zen-mode state shared by the
 * confirm button and the body.
 */
@Composable
fun ColorPaletteDialog(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    colors: PaletteColors,
    contentColor: Color,
    manager: IPreferencesManager
) {
    if (!visible) return
    BackHandler { onDismissRequest() }

    // When colors.vibrant changes, the accent animates to the new value instead of jumping to it.
    val animatedAccent by animateColorAsState(colors.vibrant, label = "sv")
    animateColorAsState(colors.dominant, label = "sd")
    // The zen color swings from vibrant to dominant over 1500 ms and then back, repeating for as
    // long as the dialog stays composed.
    val infiniteTransition = rememberInfiniteTransition()
    val animatedZenColor by infiniteTransition.animateColor(
        initialValue = colors.vibrant,
        targetValue = colors.dominant,
        animationSpec = infiniteRepeatable(
            animation = tween(1500, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        )
    )

    val uriHandler = LocalUriHandler.current
    // These three fields live here so that PaletteConfirmButton and PaletteContent read the same
    // values. Only the body changes them, through the callbacks passed below.
    var copiedColor by remember { mutableStateOf("") }
    var showCopied by remember { mutableStateOf(false) }
    var isZenMode by remember { mutableStateOf(false) }

    // The container is filled with the palette's own dominant color, not the player background.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            PaletteConfirmButton(
                manager = manager,
                copiedColor = copiedColor,
                isZenMode = isZenMode,
                showCopied = showCopied,
                accentColor = animatedAccent
            )
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest) {
                // Back only dismisses. The copied color and zen mode have no effect on it.
                Text(text = stringResource(R.string.back), color = contentColor)
            }
        },
        title = { Text(text = stringResource(R.string.palette), color = animatedZenColor) },
        text = {
            PaletteContent(
                onDismissRequest = onDismissRequest,
                uriHandler = uriHandler,
                contentColor = contentColor,
                accentColor = animatedAccent,
                zenColor = animatedZenColor,
                copiedColor = copiedColor,
                onCopiedColorChange = { copiedColor = it },
                showCopied = showCopied,
                onShowCopiedChange = { showCopied = it },
                isZenMode = isZenMode,
                onZenModeChange = { isZenMode = it }
            )
        },
        containerColor = colors.dominant
    )
}

/**
 * Sets the sleep timer by dragging sideways across the displayed minute count.
 */
@Composable
fun PlayerTimerDialog(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    dominantColor: Color,
    backgroundColor: Color,
    timerMinutes: Int,
    onSetSleepTimer: (Int) -> Unit
) {
    // Every drag step is sent to onSetSleepTimer as it happens, so the timer changes even if the
    // dialog is then closed.
    if (!visible) return
    BackHandler { onDismissRequest() }

    val solidDialogBg = backgroundColor.copy(alpha = 0.95f)

    // There is no confirm step: Close, a back press and an outside tap all just dismiss, and the
    // last value already sent stays in effect.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = onDismissRequest) {
                Text(text = stringResource(R.string.close), color = dominantColor)
            }
        },
        title = { Text(text = stringResource(R.string.sleep_timer), color = dominantColor) },
        text = {
            val adjustMinutes: (Float) -> Unit = { delta ->
                onSetSleepTimer((timerMinutes + delta).roundToInt().coerceAtLeast(0))
            }
            val latestAdjustMinutes by rememberUpdatedState(adjustMinutes)
            Text(
                text = "$timerMinutes",
                color = dominantColor,
                modifier = Modifier
                    .fillMaxWidth()
                    .pointerInput(Unit) {
                        // Горизонтальный сдвиг: один dp — одна минута
                        detectDragGestures { change, dragAmount ->
                            change.consume()
                            // Horizontal drag in pixels is converted to dp, so one dp of movement
                            // equals one minute. Each drag event rounds on its own: from 10
                            // minutes, a 3.6 dp event gives 14, and a -20 dp event gives -10,
                            // which is clamped to 0. The gesture keeps running across
                            // recompositions and calls the latest adjustMinutes, so each event
                            // adds to the current timerMinutes.
                            latestAdjustMinutes(dragAmount.x.toDp().value)
                        }
                    }
            )
        },
        containerColor = solidDialogBg
    )
}
