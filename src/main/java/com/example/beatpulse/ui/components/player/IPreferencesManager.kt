/*
 * Defines the settings contract used by player components: Boolean flags for the tutorial and each
 * gesture hint, String key mappings for navigation and shortcut actions, unlock state with a
 * failed-attempt count and lockout time, and visualizer, remaining-time, vibration and FPS
 * options. Most settings are read and written through plain getter and setter pairs, while
 * favorite visualizer styles, thumbnail shape, vinyl vibration and toasts are also or only
 * observable as flows. Flow element types are star projections, so callers get no typed value from
 * this interface.
 */
package com.example.beatpulse.ui.components.player

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IPreferencesManager {
    /**
     * The flow's element type is unspecified, while setFavoriteVisualizerStyles writes a Set of
     * strings.
     */
    val favoriteVisualizerStylesFlow: StateFlow<*>
    fun getHasSeenTutorial(): Boolean
    fun getHasUsedNextPrevGesture(): Boolean
    fun getHasUsedPlaylistSwipeGesture(): Boolean
    fun getHasUsedSeek10sGesture(): Boolean
    fun getHasUsedVinylSeekGesture(): Boolean
    /**
     * Every key-map action below has a String getter here and a String setter further down, one
     * pair per action.
     */
    fun getKeyMapAction(): String
    fun getKeyMapGlobalList(): String
    fun getKeyMapGlobalSearch(): String
    fun getKeyMapLibraryAlbums(): String
    fun getKeyMapLibraryArtists(): String
    fun getKeyMapLibraryFolders(): String
    fun getKeyMapLibraryPlaylists(): String
    fun getKeyMapNavigateDown(): String
    fun getKeyMapNavigateLeft(): String
    fun getKeyMapNavigateRight(): String
    fun getKeyMapNavigateUp(): String
    fun getKeyMapNextPage(): String
    fun getKeyMapOpenAudioEffects(): String
    fun getKeyMapOpenDesign(): String
    fun getKeyMapOpenEqualizer(): String
    fun getKeyMapOpenKeyboard(): String
    fun getKeyMapOpenPatreon(): String
    fun getKeyMapOpenStats(): String
    fun getKeyMapOpenTimer(): String
    fun getKeyMapPlayPause(): String
    fun getKeyMapPlayerScreen(): String
    fun getKeyMapPrevPage(): String
    fun getKeyMapRecommendations(): String
    fun getKeyMapSeekBackward(): String
    fun getKeyMapSeekForward(): String
    fun getKeyMapTabNext(): String
    fun getKeyMapTabPrev(): String
    fun getLastMainScreenPage(): Int
    /**
     * No unit or range is fixed for the attempt count or the Long lockout time; implementations
     * choose them.
     */
    fun getPatreonFailedAttempts(): Int
    fun getPatreonLockoutTime(): Long
    fun getShowRemainingTime(): Boolean
    val thumbnailShapeFlow: StateFlow<*>
    /**
     * As a SharedFlow, toastFlow exposes no current value to read, unlike the StateFlow members.
     */
    val toastFlow: SharedFlow<*>
    val vibrateOnVinylFlow: StateFlow<*>
    fun getVisualizerStyle(): String
    fun isPatreonUnlocked(): Boolean
    fun setFavoriteVisualizerStyles(set: Set<String>)
    fun setHasSeenTutorial(value: Boolean)
    fun setHasUsedNextPrevGesture(value: Boolean)
    fun setHasUsedPlaylistSwipeGesture(value: Boolean)
    fun setHasUsedSeek10sGesture(value: Boolean)
    fun setHasUsedVinylSeekGesture(value: Boolean)
    fun setKeyMapAction(value: String)
    fun setKeyMapGlobalList(value: String)
    fun setKeyMapGlobalSearch(value: String)
    fun setKeyMapLibraryAlbums(value: String)
    fun setKeyMapLibraryArtists(value: String)
    fun setKeyMapLibraryFolders(value: String)
    fun setKeyMapLibraryPlaylists(value: String)
    fun setKeyMapNavigateDown(value: String)
    fun setKeyMapNavigateLeft(value: String)
    fun setKeyMapNavigateRight(value: String)
    fun setKeyMapNavigateUp(value: String)
    fun setKeyMapNextPage(value: String)
    fun setKeyMapOpenAudioEffects(value: String)
    fun setKeyMapOpenDesign(value: String)
    fun setKeyMapOpenEqualizer(value: String)
    fun setKeyMapOpenKeyboard(value: String)
    fun setKeyMapOpenPatreon(value: String)
    fun setKeyMapOpenStats(value: String)
    fun setKeyMapOpenTimer(value: String)
    fun setKeyMapPlayPause(value: String)
    fun setKeyMapPlayerScreen(value: String)
    fun setKeyMapPrevPage(value: String)
    fun setKeyMapRecommendations(value: String)
    fun setKeyMapSeekBackward(value: String)
    fun setKeyMapSeekForward(value: String)
    fun setKeyMapTabNext(value: String)
    fun setKeyMapTabPrev(value: String)
    fun setPatreonFailedAttempts(attempts: Int)
    fun setPatreonLockoutTime(time: Long)
    fun setPatreonUnlocked(value: Boolean)
    fun setShowFps(value: Boolean)
    fun setShowRemainingTime(value: Boolean)
    fun setVibrateOnVinyl(value: Boolean)
    fun setVisualizerStyle(value: String)
    fun showToast(message: String)
}
