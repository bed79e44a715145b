/*
 * Wraps one private SharedPreferences file behind typed helpers. Plain properties read the file on
 * every access and write through put, which applies each change at once in memory and saves to
 * disk asynchronously. Four settings also keep a StateFlow mirror loaded at construction, and
 * their setters write the file before updating the flow, so only those setters notify watchers. A
 * process-wide instance comes from getInstance, and the toast bus hands messages to whoever
 * collects toastFlow.
 */
package com.example.beatpulse.data

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.ui.input.key.Key
import com.example.beatpulse.ui.components.player.IPreferencesManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/** The app's settings, kept in the SharedPreferences file "beatpulse_prefs", and the toast bus. */
class PreferencesManager private constructor(context: Context) : IPreferencesManager {
    /**
     * Holding the application context keeps the singleton from pinning an Activity, and
     * getInstance compares against it.
     */
    private val appContext: Context = context.applicationContext
    private val prefs: SharedPreferences =
        appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Each reader returns def when the key is missing; a key written with a different type makes
     * the platform getter throw ClassCastException, so each key must keep one type.
     */
    private fun bool(key: String, def: Boolean) = prefs.getBoolean(key, def)
    private fun int(key: String, def: Int) = prefs.getInt(key, def)
    private fun long(key: String, def: Long) = prefs.getLong(key, def)
    private fun float(key: String, def: Float) = prefs.getFloat(key, def)
    /**
     * The elvis keeps the result non-null for Kotlin, since getString is a platform call.
     */
    private fun str(key: String, def: String) = prefs.getString(key, def) ?: def
    /**
     * The inner apply is Kotlin's scope function over the Editor; the outer one is Editor.apply,
     * which commits. Types are matched at run time: a Set is stored as strings via toString, null
     * removes the key, and anything unmatched, such as a Short or a Double, becomes a String.
     */
    private fun put(key: String, value: Any?) = prefs.edit().apply {
        when (value) {
            is Boolean -> putBoolean(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Float -> putFloat(key, value)
            is Set<*> -> putStringSet(key, value.map { it.toString() }.toSet())
            null -> remove(key)
            else -> putString(key, value.toString())
        }
    }.apply()

    // ---- toasts ----
    private val _toastFlow = MutableSharedFlow<String?>(extraBufferCapacity = 8)
    /**
     * The extra buffer of 8 lets tryEmit succeed without suspending while collectors catch up.
     * With no collector the message is dropped, and when 8 are already pending tryEmit returns
     * false and the new one is lost.
     */
    override val toastFlow: SharedFlow<String?> = _toastFlow
    /**
     * Callable from any thread or from non-suspending code, since tryEmit never blocks.
     */
    override fun showToast(message: String) { _toastFlow.tryEmit(message) }

    // ---- general ----
    var appLanguage: String
        get() = str(KEY_APP_LANGUAGE, "es")
        set(value) = put(KEY_APP_LANGUAGE, value)

    /**
     * The getter is renamed on the JVM because getLastMainScreenPage below would otherwise clash
     * with it; the keyMap properties follow the same pattern.
     */
    var lastMainScreenPage: Int
        @JvmName("readLastMainScreenPage") get() = int("lastMainScreenPage", 0)
        set(value) = put("lastMainScreenPage", value)
    override fun getLastMainScreenPage(): Int = lastMainScreenPage

    // ---- library ----
    var librarySortOrder: String
        get() = str("librarySortOrder", "TITLE")
        set(value) = put("librarySortOrder", value)
    /**
     * Sort orders are free text defaulting to TITLE; nothing here checks the value.
     */
    var detailSortOrder: String
        get() = str("detailSortOrder", "TITLE")
        set(value) = put("detailSortOrder", value)
    var lastLibraryTab: Int
        get() = int("lastLibraryTab", 0)
        set(value) = put("lastLibraryTab", value)
    var lastLibraryGeneralTab: Int
        get() = int("lastLibraryGeneralTab", 0)
        set(value) = put("lastLibraryGeneralTab", value)
    var libraryScrollIndex: Int
        get() = int("libraryScrollIndex", 0)
        set(value) = put("libraryScrollIndex", value)
    var libraryScrollOffset: Int
        get() = int("libraryScrollOffset", 0)
        set(value) = put("libraryScrollOffset", value)
    /**
     * Defaults to true, so the filter applies until it is turned off; scanMediaStore reads it once
     * per scan.
     */
    var filterWhatsAppShorts: Boolean
        get() = bool("filterWhatsAppShorts", true)
        set(value) = put("filterWhatsAppShorts", value)
    var showGestureConfirmations: Boolean
        get() = bool("showGestureConfirmations", true)
        set(value) = put("showGestureConfirmations", value)
    /**
     * -1 stands for no favourites playlist, which no generated playlist id reaches since those
     * start at 1.
     */
    var favoritesPlaylistId: Long
        get() = long("favoritesPlaylistId", -1L)
        set(value) = put("favoritesPlaylistId", value)
    var cachedRecommendationsJson: String
        get() = str("cachedRecommendationsJson", "")
        set(value) = put("cachedRecommendationsJson", value)
    var lastRecommendationsTimestamp: Long
        get() = long("lastRecommendationsTimestamp", 0L)
        set(value) = put("lastRecommendationsTimestamp", value)

    /**
     * Loaded once at construction; a value written to this key other than through
     * setThumbnailShape reaches the file but not the flow.
     */
    private val _thumbnailShapeFlow = MutableStateFlow(int("thumbnailShape", 0))
    override val thumbnailShapeFlow: StateFlow<Int> = _thumbnailShapeFlow
    /**
     * The file is written before the flow changes, so a collector that rereads the preference sees
     * the new value.
     */
    fun setThumbnailShape(shape: Int) { put("thumbnailShape", shape); _thumbnailShapeFlow.value = shape }

    private val _backgroundStyleFlow = MutableStateFlow(int("backgroundStyle", 0))
    /**
     * Exposed as a plain StateFlow, not as an interface override like thumbnailShapeFlow.
     */
    val backgroundStyleFlow: StateFlow<Int> = _backgroundStyleFlow
    fun setBackgroundStyle(style: Int) { put("backgroundStyle", style); _backgroundStyleFlow.value = style }

    // ---- gestures and tutorial ----
    override fun getHasSeenTutorial() = bool("hasSeenTutorial", false)
    /**
     * The tutorial and gesture flags all start false and are read fresh on each call, with no flow
     * to observe.
     */
    override fun setHasSeenTutorial(value: Boolean) = put("hasSeenTutorial", value)
    override fun getHasUsedNextPrevGesture() = bool("hasUsedNextPrevGesture", false)
    override fun setHasUsedNextPrevGesture(value: Boolean) = put("hasUsedNextPrevGesture", value)
    override fun getHasUsedPlaylistSwipeGesture() = bool("hasUsedPlaylistSwipeGesture", false)
    override fun setHasUsedPlaylistSwipeGesture(value: Boolean) = put("hasUsedPlaylistSwipeGesture", value)
    override fun getHasUsedSeek10sGesture() = bool("hasUsedSeek10sGesture", false)
    override fun setHasUsedSeek10sGesture(value: Boolean) = put("hasUsedSeek10sGesture", value)
    override fun getHasUsedVinylSeekGesture() = bool("hasUsedVinylSeekGesture", false)
    override fun setHasUsedVinylSeekGesture(value: Boolean) = put("hasUsedVinylSeekGesture", value)
    override fun getShowRemainingTime() = bool("showRemainingTime", false)
    override fun setShowRemainingTime(value: Boolean) = put("showRemainingTime", value)
    override fun setShowFps(value: Boolean) = put("showFps", value)

    /**
     * Defaults to true; only setVibrateOnVinyl updates the flow.
     */
    private val _vibrateOnVinylFlow = MutableStateFlow(bool("vibrateOnVinyl", true))
    override val vibrateOnVinylFlow: StateFlow<Boolean> = _vibrateOnVinylFlow
    override fun setVibrateOnVinyl(value: Boolean) { put("vibrateOnVinyl", value); _vibrateOnVinylFlow.value = value }

    // ---- support ----
    override fun isPatreonUnlocked() = bool("patreonUnlocked", false)
    override fun setPatreonUnlocked(value: Boolean) = put("patreonUnlocked", value)
    /**
     * The failed-attempt count and lockout time are plain stored numbers; counting and timing are
     * left to callers.
     */
    override fun getPatreonFailedAttempts() = int("patreonFailedAttempts", 0)
    override fun setPatreonFailedAttempts(attempts: Int) = put("patreonFailedAttempts", attempts)
    override fun getPatreonLockoutTime() = long("patreonLockoutTime", 0L)
    override fun setPatreonLockoutTime(time: Long) = put("patreonLockoutTime", time)

    // ---- visualizer ----
    override fun getVisualizerStyle() = str("visualizerStyle", "BARS")
    override fun setVisualizerStyle(value: String) = put("visualizerStyle", value)
    /**
     * getStringSet's result is copied with toSet so the flow holds its own set; the !! relies on
     * the non-null default.
     */
    private val _favoriteVisualizerStylesFlow = MutableStateFlow(prefs.getStringSet("favoriteVisualizerStyles", emptySet())!!.toSet())
    override val favoriteVisualizerStylesFlow: StateFlow<Set<String>> = _favoriteVisualizerStylesFlow
    /**
     * Stores the set as strings, then publishes the caller's set itself to the flow.
     */
    override fun setFavoriteVisualizerStyles(set: Set<String>) { put("favoriteVisualizerStyles", set); _favoriteVisualizerStylesFlow.value = set }

    // ---- key map: each shortcut is the text that FocusKeyHandler builds for a key: its modifiers,
    // then the key's name, or its code for the keys that have no name there ----
    private fun keyName(key: Key) = key.keyCode.toString()
    /**
     * Every keyMap reader returns the stored text, or its default when none is stored; setters
     * store the text as given, unchecked.
     */
    override fun getKeyMapAction() = str("keyMapAction", "Enter")
    override fun setKeyMapAction(value: String) = put("keyMapAction", value)
    /**
     * The default is Ctrl+ followed by the decimal form of Key.L's keyCode from keyName, while the
     * direction, Tab, Enter and Spacebar defaults are spelled as names.
     */
    val keyMapGlobalList: String @JvmName("readKeyMapGlobalList") get() = str("keyMapGlobalList", "Ctrl+${keyName(Key.L)}")
    override fun getKeyMapGlobalList() = keyMapGlobalList
    override fun setKeyMapGlobalList(value: String) = put("keyMapGlobalList", value)
    val keyMapGlobalSearch: String @JvmName("readKeyMapGlobalSearch") get() = str("keyMapGlobalSearch", "Ctrl+${keyName(Key.F)}")
    override fun getKeyMapGlobalSearch() = keyMapGlobalSearch
    override fun setKeyMapGlobalSearch(value: String) = put("keyMapGlobalSearch", value)
    val keyMapLibraryAlbums: String @JvmName("readKeyMapLibraryAlbums") get() = str("keyMapLibraryAlbums", "Ctrl+${keyName(Key.B)}")
    override fun getKeyMapLibraryAlbums() = keyMapLibraryAlbums
    override fun setKeyMapLibraryAlbums(value: String) = put("keyMapLibraryAlbums", value)
    val keyMapLibraryArtists: String @JvmName("readKeyMapLibraryArtists") get() = str("keyMapLibraryArtists", "Ctrl+${keyName(Key.A)}")
    override fun getKeyMapLibraryArtists() = keyMapLibraryArtists
    override fun setKeyMapLibraryArtists(value: String) = put("keyMapLibraryArtists", value)
    val keyMapLibraryFolders: String @JvmName("readKeyMapLibraryFolders") get() = str("keyMapLibraryFolders", "Ctrl+${keyName(Key.D)}")
    override fun getKeyMapLibraryFolders() = keyMapLibraryFolders
    override fun setKeyMapLibraryFolders(value: String) = put("keyMapLibraryFolders", value)
    val keyMapLibraryPlaylists: String @JvmName("readKeyMapLibraryPlaylists") get() = str("keyMapLibraryPlaylists", "Ctrl+${keyName(Key.P)}")
    override fun getKeyMapLibraryPlaylists() = keyMapLibraryPlaylists
    override fun setKeyMapLibraryPlaylists(value: String) = put("keyMapLibraryPlaylists", value)
    override fun getKeyMapNavigateDown() = str("keyMapNavigateDown", "DirectionDown")
    override fun setKeyMapNavigateDown(value: String) = put("keyMapNavigateDown", value)
    override fun getKeyMapNavigateLeft() = str("keyMapNavigateLeft", "DirectionLeft")
    override fun setKeyMapNavigateLeft(value: String) = put("keyMapNavigateLeft", value)
    override fun getKeyMapNavigateRight() = str("keyMapNavigateRight", "DirectionRight")
    override fun setKeyMapNavigateRight(value: String) = put("keyMapNavigateRight", value)
    override fun getKeyMapNavigateUp() = str("keyMapNavigateUp", "DirectionUp")
    override fun setKeyMapNavigateUp(value: String) = put("keyMapNavigateUp", value)
    /**
     * Page moves default to Ctrl with an arrow and seeks to Shift with an arrow, so one arrow
     * serves navigation, paging and seeking depending on the modifier.
     */
    override fun getKeyMapNextPage() = str("keyMapNextPage", "Ctrl+DirectionRight")
    override fun setKeyMapNextPage(value: String) = put("keyMapNextPage", value)
    val keyMapOpenAudioEffects: String @JvmName("readKeyMapOpenAudioEffects") get() = str("keyMapOpenAudioEffects", "Ctrl+${keyName(Key.E)}")
    override fun getKeyMapOpenAudioEffects() = keyMapOpenAudioEffects
    override fun setKeyMapOpenAudioEffects(value: String) = put("keyMapOpenAudioEffects", value)
    val keyMapOpenDesign: String @JvmName("readKeyMapOpenDesign") get() = str("keyMapOpenDesign", "Ctrl+${keyName(Key.G)}")
    override fun getKeyMapOpenDesign() = keyMapOpenDesign
    override fun setKeyMapOpenDesign(value: String) = put("keyMapOpenDesign", value)
    val keyMapOpenEqualizer: String @JvmName("readKeyMapOpenEqualizer") get() = str("keyMapOpenEqualizer", "Ctrl+${keyName(Key.Q)}")
    override fun getKeyMapOpenEqualizer() = keyMapOpenEqualizer
    override fun setKeyMapOpenEqualizer(value: String) = put("keyMapOpenEqualizer", value)
    val keyMapOpenKeyboard: String @JvmName("readKeyMapOpenKeyboard") get() = str("keyMapOpenKeyboard", "Ctrl+${keyName(Key.K)}")
    override fun getKeyMapOpenKeyboard() = keyMapOpenKeyboard
    override fun setKeyMapOpenKeyboard(value: String) = put("keyMapOpenKeyboard", value)
    val keyMapOpenPatreon: String @JvmName("readKeyMapOpenPatreon") get() = str("keyMapOpenPatreon", "Ctrl+${keyName(Key.U)}")
    override fun getKeyMapOpenPatreon() = keyMapOpenPatreon
    override fun setKeyMapOpenPatreon(value: String) = put("keyMapOpenPatreon", value)
    val keyMapOpenStats: String @JvmName("readKeyMapOpenStats") get() = str("keyMapOpenStats", "Ctrl+${keyName(Key.S)}")
    override fun getKeyMapOpenStats() = keyMapOpenStats
    override fun setKeyMapOpenStats(value: String) = put("keyMapOpenStats", value)
    val keyMapOpenTimer: String @JvmName("readKeyMapOpenTimer") get() = str("keyMapOpenTimer", "Ctrl+${keyName(Key.T)}")
    override fun getKeyMapOpenTimer() = keyMapOpenTimer
    override fun setKeyMapOpenTimer(value: String) = put("keyMapOpenTimer", value)
    override fun getKeyMapPlayPause() = str("keyMapPlayPause", "Spacebar")
    override fun setKeyMapPlayPause(value: String) = put("keyMapPlayPause", value)
    val keyMapPlayerScreen: String @JvmName("readKeyMapPlayerScreen") get() = str("keyMapPlayerScreen", "Ctrl+${keyName(Key.M)}")
    override fun getKeyMapPlayerScreen() = keyMapPlayerScreen
    override fun setKeyMapPlayerScreen(value: String) = put("keyMapPlayerScreen", value)
    override fun getKeyMapPrevPage() = str("keyMapPrevPage", "Ctrl+DirectionLeft")
    override fun setKeyMapPrevPage(value: String) = put("keyMapPrevPage", value)
    val keyMapRecommendations: String @JvmName("readKeyMapRecommendations") get() = str("keyMapRecommendations", "Ctrl+${keyName(Key.R)}")
    override fun getKeyMapRecommendations() = keyMapRecommendations
    override fun setKeyMapRecommendations(value: String) = put("keyMapRecommendations", value)
    override fun getKeyMapSeekBackward() = str("keyMapSeekBackward", "Shift+DirectionLeft")
    override fun setKeyMapSeekBackward(value: String) = put("keyMapSeekBackward", value)
    override fun getKeyMapSeekForward() = str("keyMapSeekForward", "Shift+DirectionRight")
    override fun setKeyMapSeekForward(value: String) = put("keyMapSeekForward", value)
    override fun getKeyMapTabNext() = str("keyMapTabNext", "Tab")
    override fun setKeyMapTabNext(value: String) = put("keyMapTabNext", value)
    override fun getKeyMapTabPrev() = str("keyMapTabPrev", "Shift+Tab")
    override fun setKeyMapTabPrev(value: String) = put("keyMapTabPrev", value)

    // ---- equalizer and audio effects ----
    var eqEnabled: Boolean
        get() = bool("eqEnabled", false)
        set(value) = put("eqEnabled", value)
    var eqAutoMode: Boolean
        get() = bool("eqAutoMode", false)
        set(value) = put("eqAutoMode", value)
    /**
     * Stored as Int because put would save a Short as a String. Reading back truncates with
     * toShort, so an out-of-range 40000 comes back as -25536, while the default -1 stays -1.
     */
    var eqPreset: Short
        get() = int("eqPreset", -1).toShort()
        set(value) = put("eqPreset", value.toInt())
    var eqCustomBands: String
        get() = str("eqCustomBands", "")
        set(value) = put("eqCustomBands", value)
    var eqBassLevel: Int
        get() = int("eqBassLevel", 0)
        set(value) = put("eqBassLevel", value)
    var eqVirtualizerLevel: Int
        get() = int("eqVirtualizerLevel", 0)
        set(value) = put("eqVirtualizerLevel", value)
    var eqReverbLevel: Int
        get() = int("eqReverbLevel", 0)
        set(value) = put("eqReverbLevel", value)
    var eqLoudnessLevel: Int
        get() = int("eqLoudnessLevel", 0)
        set(value) = put("eqLoudnessLevel", value)
    var eqGlobalGain: Int
        get() = int("eqGlobalGain", 0)
        set(value) = put("eqGlobalGain", value)

    // ---- visualizer tuning (each setting also answers to the other name its callers use) ----
    fun isAdvancedMode() = bool("visualizerAdvancedMode", false)
    fun setAdvancedMode(value: Boolean) = put("visualizerAdvancedMode", value)
    fun setIsAdvancedMode(value: Boolean) = setAdvancedMode(value)
    fun getVisualizerArchetype() = int("visualizerArchetype", 0)
    fun setVisualizerArchetype(value: Int) = put("visualizerArchetype", value)
    fun setVisualizerMode(value: Int) = setVisualizerArchetype(value)
    fun getVisualizerFftMode() = str("visualizerFftMode", "AVERAGE")
    fun setVisualizerFftMode(value: String) = put("visualizerFftMode", value)
    /**
     * Only the exact text MAX maps to 1; AVERAGE, the default and any other stored text map to 0.
     */
    fun getSpectrumMode() = if (getVisualizerFftMode() == "MAX") 1 else 0
    /**
     * Any value other than 1 stores AVERAGE, so setSpectrumMode(2) then reads back as 0.
     */
    fun setSpectrumMode(value: Int) = setVisualizerFftMode(if (value == 1) "MAX" else "AVERAGE")
    /**
     * Floats default to 0.5 for reactivity and to 1 for sensitivity and the band multipliers.
     */
    fun getReactivity() = float("visualizerReactivity", 0.5f)
    fun setReactivity(value: Float) = put("visualizerReactivity", value)
    fun setChaosReactivity(value: Float) = setReactivity(value)
    fun getSensitivity() = float("visualizerSensitivity", 1f)
    fun setSensitivity(value: Float) = put("visualizerSensitivity", value)
    fun setGeneralSensitivity(value: Float) = setSensitivity(value)
    fun getBassMultiplier() = float("visualizerBassMultiplier", 1f)
    fun setBassMultiplier(value: Float) = put("visualizerBassMultiplier", value)
    fun setBassSensitivity(value: Float) = setBassMultiplier(value)
    fun getMidMultiplier() = float("visualizerMidMultiplier", 1f)
    fun setMidMultiplier(value: Float) = put("visualizerMidMultiplier", value)
    fun setMidSensitivity(value: Float) = setMidMultiplier(value)
    fun getTrebleMultiplier() = float("visualizerTrebleMultiplier", 1f)
    fun setTrebleMultiplier(value: Float) = put("visualizerTrebleMultiplier", value)
    fun setTrebleSensitivity(value: Float) = setTrebleMultiplier(value)

    companion object {
        const val PREFS_NAME = "beatpulse_prefs"
        const val KEY_APP_LANGUAGE = "appLanguage"

        @Volatile private var instance: PreferencesManager? = null

        // The whole lookup runs under the companion's lock, so two threads cannot both build an
        // instance for the same application.
        @JvmStatic
        fun getInstance(context: Context): PreferencesManager = synchronized(this) {
            // One instance per application: a new application (a new process) gets its own.
            instance?.takeIf { it.appContext === context.applicationContext }
                ?: PreferencesManager(context).also { instance = it }
        }
    }
}
