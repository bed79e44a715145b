package com.example.beatpulse.ui.components.player

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.FastForward
import androidx.compose.material.icons.filled.FastRewind
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.res.stringResource
import com.polonio.duwave.R
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.material3.Card
import androidx.compose.runtime.collectAsState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.DisposableEffect
import androidx.activity.compose.BackHandler
import androidx.compose.ui.platform.LocalContext
import android.app.Activity
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.animation.core.Animatable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalHapticFeedback
import android.content.Context
import android.media.AudioManager
import androidx.compose.runtime.remember
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import android.graphics.BitmapFactory
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import com.example.beatpulse.core.focus.AppFocusManager
import com.example.beatpulse.core.focus.AppShortcut
import com.example.beatpulse.core.focus.FocusSection
import com.example.beatpulse.core.focus.focusSection
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.service.EqualizerManager
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.utils.LyricLine
import com.example.beatpulse.visualizer.AudioVisualizerManager
import com.example.beatpulse.AddToPlaylistDialog
import com.example.beatpulse.ui.screens.LibraryViewModel
import com.example.beatpulse.ui.screens.ToggleFavoriteAction
import androidx.lifecycle.viewmodel.compose.viewModel

/** Reads a delegated colour state (the player's animated accent and text colours). */
fun themeColor(colorState: State<Color>): Color = colorState.value

/**
 * The full-screen player (page 2): the now-playing header, the cover with its gestures, the seek
 * bar and the transport controls, with the queue, settings, lyrics, timer and editor on top.
 * The audio-effects slots (reverb, speed, pitch, preset) are owned by the caller and handed to the
 * effects panel as they are.
 */
@OptIn(ExperimentalMaterial3Api::class)
@JvmName("PlayerScreen")
@Composable
fun PlayerScreen(
    viewModel: PlayerViewModel,
    visualizerManager: AudioVisualizerManager,
    equalizerManager: EqualizerManager,
    player: Player?,
    currentTrack: TrackEntity?,
    queue: List<TrackEntity>,
    onTrackSelected: (TrackEntity, List<TrackEntity>) -> Unit,
    paletteColors: PaletteColors,
    modifier: Modifier?,
    bottomPadding: Dp,
    preferencesManager: PreferencesManager,
    repeatMode: Int,
    reverbEnabled: Boolean,
    speed: Float,
    pitch: Float,
    eqEnabled: Boolean,
    presetName: String?,
    onReverbChange: (Boolean) -> Unit,
    onSpeedChange: (Float) -> Unit,
    onPitchChange: (Float) -> Unit,
    onPresetSelect: (String) -> Unit,
    sleepTimerMinutes: Int,
    onSetSleepTimer: (Int) -> Unit,
    onUpdateTrackMetadata: (Long, String, String, String, String?) -> Unit,
    onQueueChange: (List<TrackEntity>) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val accentColor = animateColorAsState(paletteColors.accent, label = "accent")
    val textColor = animateColorAsState(paletteColors.textColor, label = "text")
    val secondaryColor = animateColorAsState(paletteColors.secondary, label = "secondary")

    // Playback position, polled by PlayerPositionSync, which also keeps an A-B loop between its
    // points.
    val isPlaying = remember { mutableStateOf<Boolean?>(player?.isPlaying) }
    val durationMs = remember { mutableLongStateOf(1L) }
    val positionMs = remember { mutableLongStateOf(0L) }
    val fastPoll = remember { mutableStateOf(true) }
    LaunchedEffect(player) {
        PlayerPositionSync(
            player, isPlaying, durationMs, positionMs,
            viewModel.abRepeatModeEnabled, viewModel.abPointA, viewModel.abPointB, fastPoll
        ).run()
    }

    // The .lrc beside the audio file.
    val lyrics = remember { mutableStateOf(emptyList<LyricLine>()) }
    LaunchedEffect(currentTrack) { PlayerLyricsEffect(currentTrack, lyrics).run() }
    val showLyrics = remember { mutableStateOf(false) }
    val editing = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val showSettings = remember { mutableStateOf(false) }
    val showSupport = remember { mutableStateOf(false) }
    val showEffects = remember { mutableStateOf(false) }
    val showEqualizer = remember { mutableStateOf(false) }
    val showPlayerSettings = remember { mutableStateOf(false) }
    val showPalette = remember { mutableStateOf(false) }
    val showAbDialog = remember { mutableStateOf(false) }
    val visualizerStyle = remember {
        mutableStateOf<Any?>(VisualizerStyle.entries.firstOrNull { it.name == preferencesManager.getVisualizerStyle() } ?: VisualizerStyle.BARS)
    }
    val pendingStyle = remember { mutableStateOf<Any?>(null) }
    LaunchedEffect(visualizerStyle.value) { preferencesManager.setVisualizerStyle((visualizerStyle.value as VisualizerStyle).name) }
    val visualizerLevels = rememberVisualizerLevels(visualizerManager)
    val showSleepTimer = remember { mutableStateOf(false) }
    val showExactTimer = remember { mutableStateOf(false) }

    val queueState = remember { mutableStateOf(queue) }
    queueState.value = queue
    val menuOpen = remember { mutableStateOf(false) }
    val queueExpanded = remember { mutableStateOf(false) }
    val seekHintPending = remember { mutableStateOf(!preferencesManager.getHasUsedSeek10sGesture()) }
    val nextPrevHintPending = remember { mutableStateOf(!preferencesManager.getHasUsedNextPrevGesture()) }
    val backConfirm = remember { mutableStateOf(false) }
    val forwardConfirm = remember { mutableStateOf(false) }
    // The player's shuffle mode, for the status indicators.
    val shuffleOn = remember { mutableStateOf(player?.shuffleModeEnabled == true) }
    DisposableEffect(player) { PlayerBindingCallback(player, shuffleOn, 0).invoke(null) as DisposableEffectResult }
    // The vinyl: a drag around it seeks (DJ seek) and spins it, an upward swipe in its lower half
    // opens the queue.
    val dragAction = remember { mutableStateOf(DragAction.NONE) }
    val djAngle = remember { mutableStateOf<Float?>(null) }
    val djRotation = remember { mutableFloatStateOf(0f) }
    val djSeekPosition = remember { mutableStateOf<Long?>(null) }
    val vinylSpin = remember { Animatable(0f) }
    val sparks = remember { mutableStateListOf<Spark>() }
    val playlistSwipeHint = remember { mutableStateOf(!preferencesManager.getHasUsedPlaylistSwipeGesture()) }
    val vinylSeekHint = remember { mutableStateOf(!preferencesManager.getHasUsedVinylSeekGesture()) }
    val touchOffset = remember { mutableStateOf(Offset.Zero) }
    val audioManager = remember(context) { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    val haptics = LocalHapticFeedback.current
    // The player settings: with cover drag off, the cover takes no DJ seek nor queue swipe.
    val coverDrag = viewModel.coverDragEnabled.collectAsState()
    // The library's view model: the header's "+" adds the track to a playlist, the heart toggles its favourite.
    val libraryViewModel: LibraryViewModel = viewModel()
    val favorites = libraryViewModel.favoriteTracks.collectAsState()

    val trackContent = remember(paletteColors) {
        PlayerTrackContent(
            textColor, durationMs, positionMs,
            viewModel.abRepeatModeEnabled, viewModel.abPointA, viewModel.abPointB,
            paletteColors, menuOpen, { track -> ToggleFavoriteAction(libraryViewModel, track.copy(isFavorite = favorites.value.any { it.id == track.id })).invoke() }, queueState, queueExpanded
        )
    }

    // The keyboard shortcuts that lead here: the sleep timer, the effects sheet, the membership page.
    LaunchedEffect(Unit) {
        AppFocusManager.handle(AppShortcut.OPEN_TIMER, AppShortcut.OPEN_EQUALIZER, AppShortcut.OPEN_AUDIO_EFFECTS, AppShortcut.OPEN_PATREON) {
            when (it) {
                AppShortcut.OPEN_TIMER -> showSleepTimer.value = true
                AppShortcut.OPEN_PATREON -> SupportLinkClick(context, showSupport, 1)()
                else -> showEffects.value = true
            }
        }
    }

    Box(
        modifier = (modifier ?: Modifier)
            .fillMaxSize()
            .padding(bottom = bottomPadding)
    ) {
        // A horizontal swipe over the visualizer goes to the previous or next track.
        VisualizerBackdrop(visualizerLevels, visualizerManager, paletteColors, visualizerStyle, Modifier.matchParentSize().pointerInput(viewModel) {
            with(PlayerVisualizerDragHandler(viewModel)) { invoke() }
        })
        Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            // The header: a double tap on either half goes to the previous or next track, holding
            // it plays at 2x.
            AnimatedContent(
                targetState = currentTrack,
                label = "track",
                modifier = Modifier.focusSection(FocusSection.PLAYER_SONGLIST).pointerInput(player) {
                    with(TapGestureHandler(nextPrevHintPending, backConfirm, forwardConfirm, player, preferencesManager, scope)) { invoke() }
                }
            ) { track ->
                trackContent(this, track)
            }
            // The cover: a tap toggles playback, a double tap seeks 10 s on the tapped half.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(24.dp)
                    .testTag("player_cover")
                    .pointerInput(player) {
                        with(CoverTapHandler(seekHintPending, backConfirm, forwardConfirm, player, preferencesManager, scope)) {
                            invoke()
                        }
                    }
                    .pointerInput(player, paletteColors, coverDrag.value) {
                        if (coverDrag.value) with(DragInputHandler(
                            player, dragAction, djAngle, djRotation, djSeekPosition, scope, vinylSpin, preferencesManager, audioManager,
                            haptics, paletteColors, sparks, queueExpanded, playlistSwipeHint, vinylSeekHint, touchOffset
                        )) { invoke() }
                    },
                contentAlignment = Alignment.Center
            ) {
                // The cover shows always, only while paused or never, at the size the player settings give.
                val coverSize = 160.dp * viewModel.coverScale.collectAsState().value
                val coverShown = when (viewModel.coverVisibilityMode.collectAsState().value) { 0 -> true; 1 -> isPlaying.value != true; else -> false }
                // The thumbnail shape that the library header cycles: the cover and the ring around it take it.
                val shape = preferencesManager.thumbnailShapeFlow.collectAsState().value
                if (coverShown) Box(
                    modifier = Modifier
                        .size(coverSize)
                        .testTag("player_vinyl")
                        .graphicsLayer { rotationZ = vinylSpin.value }
                        .clip(when (shape) { 1 -> RectangleShape; 2 -> RoundedCornerShape(16.dp); 3 -> RoundedCornerShape(32.dp); else -> CircleShape })
                        .background(paletteColors.surface),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(Icons.Filled.MusicNote, contentDescription = null, modifier = Modifier.size(96.dp), tint = accentColor.value)
                    // The track's custom cover, when it has one.
                    val cover = remember(currentTrack?.customCoverPath) {
                        currentTrack?.customCoverPath?.let { BitmapFactory.decodeFile(it)?.asImageBitmap() }
                    }
                    AnimatedContent(targetState = cover, label = "cover", content = ComposableSingletons.PlayerScreenKt.coverImage)
                }
                // The visualizer ring around the cover, with the progress and the A-B points.
                VisualizerRing(visualizerLevels, visualizerManager, viewModel, paletteColors, visualizerStyle, djSeekPosition, positionMs, durationMs, accentColor, secondaryColor, shape, Modifier.matchParentSize())
                VinylSparks(sparks, paletteColors, Modifier.size(coverSize))
                // The gesture confirmations.
                if (backConfirm.value) {
                    Icon(Icons.Filled.FastRewind, contentDescription = null, tint = accentColor.value, modifier = Modifier.align(Alignment.CenterStart).size(48.dp))
                }
                if (forwardConfirm.value) {
                    Icon(Icons.Filled.FastForward, contentDescription = null, tint = accentColor.value, modifier = Modifier.align(Alignment.CenterEnd).size(48.dp))
                }
                // Status indicators above the cover, the first-use gesture hints below it.
                Box(Modifier.align(Alignment.TopCenter)) {
                    ControlIndicators(sleepTimerMinutes > 0, player?.playbackState == Player.STATE_BUFFERING, shuffleOn.value, !viewModel.cleanUiMode.collectAsState().value)
                }
                Column(Modifier.align(Alignment.BottomCenter)) {
                    InfoBanner(seekHintPending.value, stringResource(R.string.hint_seek_10s), true)
                    InfoBanner(nextPrevHintPending.value, stringResource(R.string.hint_next_prev), false)
                }
            }
            // The seek bar: a fraction of the duration.
            val duration = durationMs.longValue
            Slider(
                value = (positionMs.longValue.toFloat() / duration).coerceIn(0f, 1f),
                onValueChange = { fraction ->
                    val target = (fraction * duration).toLong()
                    player?.seekTo(target)
                    positionMs.longValue = target
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .testTag("player_seek"),
                colors = SliderDefaults.colors(thumbColor = accentColor.value, activeTrackColor = accentColor.value)
            )
            DynamicVolumeSlider(player, accentColor.value, Modifier.fillMaxWidth().padding(horizontal = 24.dp))
            // The tool row: lyrics, sleep timer, equalizer, effects, tag editor, support, settings;
            // it scrolls where the screen is too narrow for all of them.
            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).focusSection(FocusSection.PLAYER_OPTIONS),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = { showLyrics.value = !showLyrics.value }) { LyricsIcon(showLyrics, accentColor)() }
                IconButton(onClick = { editing.value = true }) { ComposableSingletons.PlayerScreenKt.editTrackIcon() }
                IconButton(onClick = { showSupport.value = true }) { SupportIcon(accentColor)() }
                IconButton(onClick = { showSettings.value = true }) { ComposableSingletons.PlayerScreenKt.moreOptionsIcon() }
                IconButton(onClick = { showEqualizer.value = true }) { remember { EqualizerIcon(equalizerManager, accentColor) }.Content() }
                IconButton(onClick = { showPlayerSettings.value = true }) { Icon(Icons.Filled.Settings, contentDescription = "Player Settings", tint = Color.Gray) }
                IconButton(onClick = { showPalette.value = true }) { Icon(Icons.Filled.Palette, contentDescription = "Palette", tint = Color.Gray) }
                IconButton(onClick = { showEffects.value = true }) { ComposableSingletons.PlayerScreenKt.audioEffectsIcon() }
                IconButton(onClick = { showSleepTimer.value = true }) {
                    remember(sleepTimerMinutes) { SleepTimerIcon(sleepTimerMinutes, accentColor) }.Content()
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .focusSection(FocusSection.PLAYER_CONTROLS)
                    .padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = { player?.seekToPrevious() }) {
                    Icon(Icons.Filled.SkipPrevious, contentDescription = "previous", tint = textColor.value, modifier = Modifier.size(36.dp))
                }
                IconButton(
                    onClick = {
                        player?.let { if (it.isPlaying) it.pause() else it.play() }
                        isPlaying.value = player?.playWhenReady
                    },
                    modifier = Modifier
                        .size(64.dp)
                        .clip(CircleShape)
                        .background(accentColor.value.copy(alpha = 0.5f))
                ) {
                    val playing = isPlaying.value == true
                    Icon(
                        if (playing) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                        contentDescription = if (playing) "pause" else "play",
                        tint = textColor.value,
                        modifier = Modifier.size(40.dp)
                    )
                }
                IconButton(onClick = { player?.seekToNext() }) {
                    Icon(Icons.Filled.SkipNext, contentDescription = "next", tint = textColor.value, modifier = Modifier.size(36.dp))
                }
            }
        }
        // Full-screen lyrics in step with the position; a tapped line seeks there.
        if (player != null) {
            AnimatedVisibility(visible = showLyrics.value) {
                val overlay = remember(player) { LyricsOverlayContent(accentColor, player, lyrics, positionMs) }
                val view = LocalView.current
                val window = (view.context as? Activity)?.window
                DisposableEffect(window) {
                    window?.let { WindowInsetsControllerCompat(it, view).hide(WindowInsetsCompat.Type.systemBars()) }
                    PlayerWindowInsetsDisposable(window, view)
                }
                Box(Modifier.fillMaxSize()) {
                    overlay.LyricsOverlayVisibilityContent(this@AnimatedVisibility)
                    IconButton(onClick = { showLyrics.value = false }, modifier = Modifier.align(Alignment.TopEnd).padding(16.dp)) {
                        LyricsIcon(showLyrics, accentColor)()
                    }
                }
                BackHandler { showLyrics.value = false }
            }
        }
        // The sleep timer: the Megaminx face adds minutes or hours; the exact dial sets the minutes.
        if (showSleepTimer.value) {
            ModalBottomSheet(
                onDismissRequest = { showSleepTimer.value = false },
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
                containerColor = paletteColors.surface
            ) {
                Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                    val label = remember { PlayerScreenSleepTimerLabelLambda(textColor) }
                    (rememberComposableLambda(0x5E03, true, label) as @Composable () -> Unit)()
                    val face = remember(sleepTimerMinutes, onSetSleepTimer) {
                        SleepTimerSheetContent(
                            { minutes: Int -> onSetSleepTimer(sleepTimerMinutes + minutes) },
                            { hours: Int -> onSetSleepTimer(sleepTimerMinutes + hours * 60) },
                            { showSleepTimer.value = false },
                            0
                        )
                    }
                    ((face as Any) as @Composable () -> Unit)()
                    TextButton(onClick = { showExactTimer.value = true }) {
                        Text(stringResource(R.string.exact_timer), color = accentColor.value)
                    }
                }
            }
        }
        if (showExactTimer.value) {
            AdvancedSleepTimerDialog(
                remainingMs = viewModel.sleepSeconds.intValue * 1000L,
                selectedMinutes = sleepTimerMinutes,
                onMinutesChange = onSetSleepTimer,
                onTurnOff = { onSetSleepTimer(0) },
                onDismiss = { showExactTimer.value = false }
            )
        }
        // Audio effects (reverb, speed, pitch, playback modes) and the equalizer.
        if (showEffects.value) {
            ModalBottomSheet(
                onDismissRequest = { showEffects.value = false },
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
                containerColor = paletteColors.surface
            ) {
                Column(Modifier.fillMaxWidth().padding(horizontal = 24.dp).verticalScroll(rememberScrollState())) {
                    (rememberComposableLambda(0x5E04, true, remember { PlayerScreenAudioEffectsLabelLambda(textColor) }) as @Composable () -> Unit)()
                    val effects = PlayerScreenEffectsLambda(
                        reverbEnabled, onReverbChange, accentColor, speed, onSpeedChange, secondaryColor,
                        pitch, onPitchChange, presetName ?: "", onPresetSelect
                    )
                    (rememberComposableLambda(0x5E05, true, effects) as @Composable () -> Unit)()
                    PlayerScreenEqualizerSection(
                        equalizerManager,
                        mirror(equalizerManager.enabledState), accentColor, secondaryColor,
                        mirror(equalizerManager.autoModeState),
                        mirror<Number>(equalizerManager.presetState),
                        mirror<List<Pair<Number, String>>>(equalizerManager.presets),
                        equalizerManager.maxBandLevel.collectAsState(), equalizerManager.minBandLevel.collectAsState(),
                        equalizerManager.bandsState.collectAsState(), equalizerManager.bandLevels.collectAsState()
                    )
                    (rememberComposableLambda(0x5E06, true, remember { PlayerScreenConfirmButtonLambda(showEffects, accentColor) }) as @Composable () -> Unit)()
                }
            }
        }
        // Support and ideas: the cards open their pages.
        if (showSupport.value) {
            val transition = rememberInfiniteTransition(label = "support")
            @Suppress("UNCHECKED_CAST")
            val titleColor = transition.animateColor(
                paletteColors.accent, paletteColors.secondary,
                infiniteRepeatable(tween(1500), RepeatMode.Reverse), label = "supportColor"
            ) as InfiniteTransition.TransitionAnimationState<Color, AnimationVector4D>
            AlertDialog(
                onDismissRequest = { showSupport.value = false },
                title = { PlayerTitleContent(titleColor) },
                text = {
                    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Card(onClick = remember(context) { SupportLinkClick(context, showSupport, 0) }, modifier = Modifier.fillMaxWidth()) {
                            PlayerSupportCardContent(titleColor, textColor.value)
                        }
                        remember(context) { PlayerScreenCardsContent(context, accentColor, showSupport, titleColor, textColor.value) }()
                    }
                },
                confirmButton = { PlayerButtonContent(showSupport, textColor.value) },
                containerColor = paletteColors.surface
            )
        }
        // The settings sheet: shuffle, repeat off/one/all, A-B repeat and the visualizer's settings.
        if (showSettings.value) {
            ModalBottomSheet(
                onDismissRequest = { showSettings.value = false },
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
                containerColor = paletteColors.surface
            ) {
                val visualizerMode = mirror(visualizerManager.archetype)
                val spectrumMode = mirror(visualizerManager.fftMode)
                val spectrumIndex = remember { mutableStateOf(0) }
                spectrumIndex.value = if (spectrumMode.value == "MAX") 1 else 0
                val sheet = PlayerSettingsSheetContent(
                    VisualizerStyle.entries.associateWith { it.name }, accentColor, visualizerManager, preferencesManager, player, viewModel,
                    mirror(viewModel.visualizerAutoAnalyzeEnabled), visualizerStyle, pendingStyle, viewModel.abRepeatModeEnabled, showAbDialog,
                    visualizerMode, spectrumIndex, mirror(visualizerManager.reactivity), secondaryColor,
                    mirror(visualizerManager.bassMultiplier), mirror(visualizerManager.midMultiplier), accentColor,
                    mirror(visualizerManager.trebleMultiplier), mirror(visualizerManager.sensitivity)
                )
                sheet(this)
            }
        }
        // A-B repeat: starts with A at the beginning and B at the middle; the loop keeps between them.
        if (showAbDialog.value) {
            AlertDialog(
                onDismissRequest = { showAbDialog.value = false },
                title = { Text(stringResource(R.string.repeat_ab), color = accentColor.value) },
                confirmButton = {
                    TextButton(onClick = { PlayerDialogAction(player, viewModel, showAbDialog, 0).invoke() }) {
                        Text(stringResource(R.string.accept), color = accentColor.value)
                    }
                },
                dismissButton = rememberComposableLambda(0x5E07, true, remember { PlayerScreenCloseButtonLambda(showAbDialog, accentColor) }) as @Composable () -> Unit
            )
        }
        // The tag editor: title, artist, album and a custom cover, saved in one step.
        TrackMetadataDialog(editing.value, { editing.value = false }, accentColor.value, paletteColors.surface, currentTrack, onUpdateTrackMetadata)
        // The equalizer, the stream and cover settings (with the cover preview) and the palette.
        EqualizerDialog(showEqualizer.value, { showEqualizer.value = false }, accentColor.value, paletteColors.surface, equalizerManager)
        PlayerSettingsDialog(showPlayerSettings.value, { showPlayerSettings.value = false }, accentColor.value, paletteColors.surface, viewModel)
        ColorPaletteDialog(showPalette.value, { showPalette.value = false }, paletteColors, textColor.value, preferencesManager)
        AddToPlaylistDialog(menuOpen, currentTrack, libraryViewModel, paletteColors)
        // The queue sheet, opened by the header's arrow: a picked track plays with the queue.
        if (queueExpanded.value) {
            ModalBottomSheet(onDismissRequest = { queueExpanded.value = false }, containerColor = paletteColors.surface) {
                val sheet = remember(currentTrack, queue, onTrackSelected) {
                    PlayerQueueSheetContent(queueExpanded, accentColor, currentTrack, queue, onTrackSelected)
                }
                with(sheet) { invoke() }
            }
        }
        // The mode pill: the name of the visualizer style just chosen, for 1.2 s.
        AnimatedVisibility(pendingStyle.value != null, Modifier.align(Alignment.TopCenter).padding(top = 16.dp)) {
            @Suppress("UNCHECKED_CAST")
            remember { ModePillContent(pendingStyle as MutableState<String?>, accentColor) }.ChooseModePillVisibilityContent(this)
        }
    }
}

/** Width in px of a pointer-input area (the Java gesture handlers split it in halves). */
fun pointerWidth(scope: PointerInputScope): Int = scope.size.width

/** Shows a gesture confirmation for 400 ms. */
fun launchHintPulse(scope: CoroutineScope, visible: MutableState<Boolean>): Job = scope.launch { pulseHintStageOne(visible) }

/** The status row over the cover: the sleep timer, buffering and shuffle, unless [visible] is off. */
@Composable
fun ControlIndicators(timerActive: Boolean, loading: Boolean, shuffleEnabled: Boolean, visible: Boolean) {
    if (!visible) return
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        if (timerActive) Icon(Icons.Filled.Timer, contentDescription = stringResource(R.string.sleep_timer), tint = Color.White, modifier = Modifier.size(20.dp))
        if (loading) CircularProgressIndicator(modifier = Modifier.size(16.dp), color = Color.White, strokeWidth = 2.dp)
        if (shuffleEnabled) Icon(Icons.Filled.Shuffle, contentDescription = stringResource(R.string.shuffle_playback), tint = Color.White, modifier = Modifier.size(20.dp))
    }
}

/** A message banner while [visible]: on the theme's primary colour when [primary], else dimmed. */
@Composable
fun InfoBanner(visible: Boolean, message: String, primary: Boolean) {
    AnimatedVisibility(visible) {
        Text(
            message,
            color = Color.White,
            style = MaterialTheme.typography.labelMedium,
            modifier = Modifier
                .padding(4.dp)
                .background(if (primary) MaterialTheme.colorScheme.primary else Color.Black.copy(alpha = 0.5f), RoundedCornerShape(12.dp))
                .padding(horizontal = 12.dp, vertical = 6.dp)
        )
    }
}

/** A state that follows [flow]; the settings sheet reads the visualizer's settings through these. */
@Composable
private fun <T> mirror(flow: StateFlow<T>): MutableState<T> {
    val state = remember(flow) { mutableStateOf(flow.value) }
    LaunchedEffect(flow) { flow.collect { state.value = it } }
    return state
}

// The tag editor's labels.
internal val titleTextLambda: @Composable () -> Unit = ComposableSingletons.PlayerScreenKt.titleLabel
internal val artistTextLambda: @Composable () -> Unit = ComposableSingletons.PlayerScreenKt.artistLabel
internal val albumTextLambda: @Composable () -> Unit = ComposableSingletons.PlayerScreenKt.albumLabel
internal val chooseCoverTextLambda: @Composable RowScope.() -> Unit = ComposableSingletons.PlayerScreenKt.chooseCoverLabel

/** Shows or hides the support sheet. */
fun setLinkSheetVisible(state: MutableState<Boolean>, visible: Boolean) { state.value = visible }

/** A support card's click: opens its page (the same action as [OpenLinkAction]). */
internal fun SupportLinkClick(context: android.content.Context, linkState: MutableState<Boolean>, kind: Int): () -> Unit =
    { OpenLinkAction(context, linkState, kind).invoke() }
