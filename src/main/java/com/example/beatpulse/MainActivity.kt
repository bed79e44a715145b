/*
 * Drives the app's single screen. onCreate restores the last page, connects the player, asks for
 * storage and microphone access, and sets the composed content. The permission result decides
 * whether the media store is scanned, and onStart and onStop start the visualizer and save the
 * page. MainContent mirrors the player view model's flows into state holders kept above a language
 * key, so a language change rebuilds the themed screen while playback state survives. It also
 * wires keyboard handling, the sleep-timer conversion and an invisible pager that tracks
 * pageIndex.
 */
package com.example.beatpulse

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.focusable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import com.example.beatpulse.ui.FocusKeyHandler
import com.example.beatpulse.ui.PagerKeyHandler
import com.example.beatpulse.ui.pageIndexEffect
import com.example.beatpulse.ui.syncPagerEffect
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.Player
import com.example.beatpulse.data.MusicRepository
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.service.EqualizerManager
import com.example.beatpulse.theme.AppTheme
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.components.player.PlayerViewModel
import com.example.beatpulse.ui.screens.LibraryViewModel
import com.example.beatpulse.visualizer.AudioVisualizerManager
import kotlinx.coroutines.launch

/** The launcher: asks for its permissions, applies the saved language and shows the main screen. */
class MainActivity : Hilt_MainActivity() {
    /**
     * These are lateinit: preferencesManager is read in onCreate and audioVisualizerManager in
     * onStart, so both must be set before those run, or UninitializedPropertyAccessException is
     * thrown.
     */
    lateinit var audioVisualizerManager: AudioVisualizerManager
    lateinit var preferencesManager: PreferencesManager
    lateinit var musicRepository: MusicRepository
    lateinit var equalizerManager: EqualizerManager

    /**
     * Created lazily on first access and kept across configuration changes; playerViewModel is
     * first touched by connect() in onCreate.
     */
    private val libraryViewModel: LibraryViewModel by viewModels()
    private val playerViewModel: PlayerViewModel by viewModels()

    /** The page the main screen shows: 0 library home, 1 library, 2 player. */
    private val pageIndex: MutableIntState = mutableIntStateOf(0)

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity is started, as registerForActivityResult requires.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        // A permission missing from the map counts as denied.
        val audioGranted = permissions["android.permission.RECORD_AUDIO"] ?: false
        // Starts false, so a result without the relevant key, such as an empty map from a
        // cancelled request, counts as denied.
        var storageGranted = false
        // From API 33 only READ_MEDIA_AUDIO decides storage access; below it only
        // READ_EXTERNAL_STORAGE does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storageGranted = permissions["android.permission.READ_MEDIA_AUDIO"] ?: false
        } else {
            storageGranted = permissions["android.permission.READ_EXTERNAL_STORAGE"] ?: false
        }

        val context = this
        // Only a granted storage permission starts the scan. A denied one shows the storage toast
        // and scans nothing, whatever the microphone result.
        if (storageGranted) {
            context.onStoragePermissionGranted()
            // A denied microphone only triggers a warning; the storage callback has
            // already run.
            if (!audioGranted) {
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(
                    context,
                    "Las animaciones rítmicas están desactivadas porque no hay permiso de micrófono.",
                    1
                ).show()
            }
        } else {
            Toast.makeText(
                context,
                "Se requiere permiso de almacenamiento para buscar tu música.",
                1
            ).show()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // The saved language decides the resources of this activity and the application's;
        // recreate() applies a new one.
        super.attachBaseContext(BeatPulseApp.withAppLanguage(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before setContent, so the first composition, including the pager's initial
        // page, starts on the saved page rather than 0.
        pageIndex.intValue = preferencesManager.lastMainScreenPage
        playerViewModel.connect()
        // Uses the same API test as the callback, so the storage key the callback looks up is the
        // one actually requested.
        val storage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) "android.permission.READ_MEDIA_AUDIO" else "android.permission.READ_EXTERNAL_STORAGE"
        // Runs on every onCreate, including after recreate(); a storage permission that is already
        // granted comes back granted, so the library is scanned again.
        permissionLauncher.launch(arrayOf(storage, "android.permission.RECORD_AUDIO"))
        setContent { MainContent() }
    }

    /** Storage access is there: the library is read from the device. */
    fun onStoragePermissionGranted() {
        // lifecycleScope is cancelled when the activity is destroyed, so a scan still running then
        // is cancelled with it.
        lifecycleScope.launch { musicRepository.scanMediaStore() }
    }

    override fun onStart() {
        super.onStart()
        // saveLastPage stops the capture when the activity leaves the screen; it starts again here.
        audioVisualizerManager.start()
    }

    override fun onStop() {
        super.onStop()
        // Runs after super.onStop(); the page saved here is what onCreate restores next time.
        saveLastPage(preferencesManager, audioVisualizerManager, pageIndex)
    }

    @Composable
    private fun MainContent() {
        // Seeded once from the saved value; later changes arrive through the preference listener
        // below.
        val languageState = remember { mutableStateOf(preferencesManager.appLanguage) }
        DisposableEffect(Unit) {
            // The listener is registered on the private "beatpulse_prefs" file and removed on
            // dispose, so it never outlives the effect that added it.
            val sharedPreferences = getSharedPreferences("beatpulse_prefs", 0)
            // SharedPreferences holds its listeners only weakly, so this local, captured by the
            // onDispose lambda, is what keeps the listener alive while the effect lasts.
            val listener: SharedPreferences.OnSharedPreferenceChangeListener = LanguageChangeListener(languageState)
            sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
            onDispose {
                sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
            }
        }

        // These holders are remembered above key(languageState.value), so rebuilding the themed
        // content on a language change keeps them and the values collected into them.
        val nowPlaying: MutableState<Player?> = remember { mutableStateOf(null) }
        val currentTrack = remember { mutableStateOf<TrackEntity?>(null) }
        val isPlaying = remember { mutableStateOf(false) }
        val paletteColors = remember { mutableStateOf(PaletteColors()) }
        // Readers of accent are invalidated only when the accent colour changes, not on other
        // palette changes.
        val accent = remember { derivedStateOf { paletteColors.value.accent } }
        val badge = remember { mutableStateOf(0) }
        val queue = remember { mutableStateOf<List<TrackEntity>>(emptyList()) }
        val repeatMode = remember { mutableStateOf(Player.REPEAT_MODE_OFF) }
        val reverbEnabled = remember { mutableStateOf(false) }
        val sleepMinutes = remember { mutableIntStateOf(0) }
        val speed = remember { mutableStateOf(0f) }
        val pitch = remember { mutableStateOf(0f) }
        val eqEnabled = remember { mutableStateOf(false) }
        val playbackMode = remember { mutableStateOf<String?>(null) }
        val trackList = remember { mutableStateOf<List<TrackEntity>>(emptyList()) }
        val backgroundPhase = remember { mutableIntStateOf(0) }
        val toast = remember { mutableStateOf<String?>(null) }

        // The player's states follow the connected MediaController. The player page's effect
        // slots (reverb, speed, pitch, playback mode) take the view model's effect states.
        LaunchedEffect(playerViewModel) {
            launch { playerViewModel.playerState.collect { nowPlaying.value = it } }
            launch { playerViewModel.currentTrack.collect { currentTrack.value = it } }
            launch { playerViewModel.isPlaying().collect { isPlaying.value = it } }
            launch { playerViewModel.queue.collect { queue.value = it } }
            launch { playerViewModel.repeatMode.collect { repeatMode.value = it } }
            launch { playerViewModel.reverbEnabled.collect { reverbEnabled.value = it } }
            launch { playerViewModel.speed.collect { speed.value = it } }
            launch { playerViewModel.pitch.collect { pitch.value = it } }
            launch { playerViewModel.playbackMode.collect { playbackMode.value = it } }
            // A null palette is ignored, so the last cover palette stays until a new one arrives.
            launch { playerViewModel.coverPalette.collect { palette -> palette?.let { paletteColors.value = it } } }
            launch { equalizerManager.enabled.collect { eqEnabled.value = it } }
        }
        LaunchedEffect(Unit) { collectToasts(preferencesManager, toast) }
        // Keyed on the message, so the same text posted twice in a row does not show again unless
        // a different value, such as null, comes in between.
        LaunchedEffect(toast.value) {
            toast.value?.let { Toast.makeText(this@MainActivity, it, Toast.LENGTH_SHORT).show() }
        }
        // The sleep timer: the player page sets it in minutes; the countdown that pauses the player
        // at zero runs in seconds (the exact timer shows them), and the minutes follow it.
        val sleepSeconds = playerViewModel.sleepSeconds
        LaunchedEffect(sleepMinutes.intValue) {
            // The minutes are the seconds rounded up: 90 s gives (90 + 59) / 60 = 2. Picking 2
            // then leaves the running countdown alone, picking 5 restarts it at 300 s, and picking
            // 0 sets it to 0.
            if (sleepMinutes.intValue != (sleepSeconds.intValue + 59) / 60) sleepSeconds.intValue = sleepMinutes.intValue * 60
        }
        // Keyed on a Boolean, so the countdown is restarted only when the seconds cross between
        // zero and positive, not on every tick.
        LaunchedEffect(sleepSeconds.intValue > 0) { autoPauseCountdown(sleepSeconds, nowPlaying) }
        // Keeps the minutes shown on the page in step while counting: 61 s shows 2, 60 s shows 1
        // and 0 s shows 0.
        LaunchedEffect(sleepSeconds.intValue) { sleepMinutes.intValue = (sleepSeconds.intValue + 59) / 60 }

        // The keyboard: Tab moves between the page's sections and the configurable shortcuts lead
        // to their pages.
        val focusKeys = FocusKeyHandler(LocalFocusManager.current, preferencesManager, pageIndex)
        // The arrow keys that no field takes move a pager of the three pages, kept in step with
        // pageIndex both ways (its effects also save the page). The pager shows nothing: the pages
        // show in the AnimatedContent of the Scaffold.
        val pagerState = rememberPagerState(pageIndex.intValue) { 3 }
        LaunchedEffect(pagerState.currentPage) { pageIndexEffect(pagerState, pageIndex) }
        LaunchedEffect(pageIndex.intValue) { syncPagerEffect(libraryViewModel, pagerState, pageIndex) }
        val pagerKeys = PagerKeyHandler(pagerState, rememberCoroutineScope())
        // The screen takes the keyboard focus, so the keys reach the handlers before any field has it.
        val keyFocus = remember { FocusRequester() }
        // Keyed on Unit, so focus is requested once on entering composition and not again on
        // recomposition.
        LaunchedEffect(Unit) { keyFocus.requestFocus() }

        val backgroundStyle by preferencesManager.backgroundStyleFlow.collectAsState()
        // Everything inside is disposed and recreated when the language changes, so the texts are
        // resolved again under the new locale.
        key(languageState.value) {
            AppTheme(darkTheme = true, dynamicColor = false, largeText = false) {
                // onPreviewKeyEvent sees keys before the focused child does, and onKeyEvent sees
                // only the keys the child leaves unconsumed. focusRequester comes before
                // focusable, so keyFocus targets this node.
                AnimatedContent(
                    targetState = backgroundStyle,
                    modifier = Modifier.onPreviewKeyEvent { focusKeys(it) }.onKeyEvent { pagerKeys(it) }.focusRequester(keyFocus).focusable(),
                    label = "background"
                ) { style ->
                    BackgroundContent(style, audioVisualizerManager, Modifier.fillMaxSize(), paletteColors, backgroundPhase) {
                        // The scaffold receives the holders themselves rather than their values,
                        // so it reads each one where it needs it.
                        @Suppress("UNCHECKED_CAST")
                        val mainScreen = androidx.compose.runtime.internal.rememberComposableLambda(0x5E08, true, MainScreenScaffold(
                            preferencesManager, nowPlaying, pageIndex, currentTrack, isPlaying, accent,
                            paletteColors, badge, libraryViewModel, playerViewModel, audioVisualizerManager,
                            equalizerManager, queue, repeatMode, reverbEnabled, sleepMinutes, speed, pitch,
                            eqEnabled, playbackMode, trackList
                        )) as @Composable () -> Unit
                        mainScreen()
                    }
                }
                // With zero height and user scrolling off, the pager takes no space and moves only
                // when pagerState is scrolled from code.
                HorizontalPager(pagerState, Modifier.fillMaxWidth().height(0.dp), userScrollEnabled = false) {}
            }
        }
    }
}
