/*
 * Builds the library page and its dialogs out of remembered MutableState objects that are handed
 * to builder and action objects (TrackListBuilder, GroupedTracksBuilder, DialogStateResetAction
 * and others), so those objects read and write current values without being rebuilt for them.
 * LibraryScreen collects the view model's flows, chooses among the songs list, the list and
 * category sub-pages, an opened view and the recommendations, and shows each dialog while its
 * nullable track state or its Boolean flag is set. Clearing that state is the only step that
 * closes a dialog. TrackItem, the create and add-tracks dialogs and the index-based item lambdas
 * supply the rows and pop-ups.
 */
package com.example.beatpulse.ui.screens

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.example.beatpulse.core.focus.AppFocusManager
import com.example.beatpulse.core.focus.AppShortcut
import com.example.beatpulse.core.focus.FocusSection
import com.example.beatpulse.core.focus.focusSection
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.components.library.AudioTrimmerDialog
import com.polonio.duwave.R
import java.io.File

/** Closes LibraryScreen's sort menu (SortOrderSelectAction kinds 0 to 3). */
fun setSortMenuExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** Closes LibraryScreen's track options menu (DismissAndRunAction kinds 0 to 5). */
fun setOptionsMenuExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** Sets the menu and dialog flags of LibraryScreen (PlayerDialogResetAction kinds 2, 3, 10, 14). */
fun setFlagState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Its body matches setFlagState's: a plain write that recomposes every reader of the state.
 */
fun setToggleState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** A small dot that blinks while flag is set (the library scan). */
@JvmName("StatusIndicator")
@Composable
fun StatusIndicator(flag: Boolean, color: Color) {
    // Starts true, so the dot is fully opaque until blinkState first changes it.
    val blink = remember { mutableStateOf(true) }
    // Keyed on flag: when flag turns false the coroutine is cancelled and blinking stops, and a
    // new one starts when flag turns true again. blink is not reset, so it resumes from whichever
    // value it was left at.
    LaunchedEffect(flag) { if (flag) blinkState(blink) }
    // When flag is false nothing is drawn, so the header row keeps no 8dp gap. Otherwise alpha
    // alternates between 1 and 0.3 as blink flips.
    if (flag) Box(Modifier.size(8.dp).alpha(if (blink.value) 1f else 0.3f).background(color, CircleShape))
}

/**
 * One track of a library list: title and artist, the current track in the accent colour, and its
 * favourite heart. ⋮ opens the screen's options menu for it; a long press opens its own menu
 * (share, edit, delete).
 */
@Composable
fun TrackItem(
    track: TrackEntity,
    palette: PaletteColors,
    gridColumns: Int,
    tint: Color,
    onClick: () -> Unit,
    onRemove: (() -> Unit)?,
    onDelete: (() -> Unit)?,
    onRename: (() -> Unit)?,
    isSelected: Boolean,
    isCurrentTrack: Boolean,
    isTrackPlaying: Boolean,
    onEditYoutube: (() -> Unit)?,
    onShare: (() -> Unit)?,
    onOptions: (() -> Unit)? = null,
    onToggleFavorite: (() -> Unit)? = null,
) {
    // Each row owns its menu flag. A long press sets it, and so does the ⋮ button when no
    // onOptions is given, and TrackItemMenu below reads it.
    val menuExpanded = remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isSelected) palette.accent.copy(alpha = 0.2f) else Color.Transparent)
            .combinedClickable(onClick = onClick, onLongClick = { menuExpanded.value = true })
            .padding(start = 24.dp, end = 8.dp, top = 6.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // The user's custom title wins over the stored title through the elvis operator, and
            // the same rule applies to the artist below.
            Text(
                track.customTitle ?: track.title,
                color = if (isCurrentTrack) palette.accent else tint,
                fontWeight = if (isTrackPlaying) FontWeight.Bold else FontWeight.Normal,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // The artist line shows only in single-column mode, so with gridColumns 2 or more a
            // row holds just the title.
            if (gridColumns <= 1) {
                Text(track.customArtist ?: track.artist, color = tint.copy(alpha = 0.7f), style = MaterialTheme.typography.bodySmall, maxLines = 1)
            }
        }
        // Each optional button appears only when its callback is non-null, in the order heart,
        // download, remove, before the ⋮ box.
        onToggleFavorite?.let { IconButton(onClick = it) { TrackItemFavoriteIcon(palette.accent, track)() } }
        onEditYoutube?.let { IconButton(onClick = it) { Icon(Icons.Filled.Download, contentDescription = null, tint = tint) } }
        onRemove?.let { IconButton(onClick = it) { Icon(Icons.Filled.Delete, contentDescription = "Quitar de la Playlist", tint = tint) } }
        Box {
            // With onOptions the ⋮ button defers to the screen-level options menu. Without it, the
            // button opens this row's own menu, the same one a long press opens.
            IconButton(onClick = onOptions ?: { menuExpanded.value = true }, content = ComposableSingletonsLibraryScreen.optionsIcon)
            // The three nulls leave those menu slots without actions. onShare, onRename and
            // onDelete pass through unchanged, each possibly null.
            TrackItemMenu(menuExpanded, null, null, null, onShare, onRename, onDelete)()
        }
    }
}

/**
 * A lowered lambda (a ComposableLambda) handed on as the composable function type that the lazy
 * list takes. An `as` on a function type checks the arity of the first FunctionN it implements,
 * which fails for ComposableLambda; this unchecked cast does not.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> asComposable(lambda: Any): T = lambda as T

/** The lowered call of SourceRow, for the lowered rows of the lists and category sub-pages. */
internal fun loweredSourceRow(title: String, count: Int, icon: ImageVector, color: Color, accentColor: Long, onClick: () -> Unit, composer: Composer, changed: Int) {
    // The colour arrives as the Long of a Color's packed value (callers pass
    // textColor.value.toLong()), and toULong restores the exact bits. The row lambda is then
    // invoked directly with the caller's composer and changed flags instead of being called from
    // composable code.
    val row: @Composable () -> Unit = { SourceRow(title, count, icon, color, Color(accentColor.toULong()), onClick) }
    (row as Function2<Composer, Int, Unit>).invoke(composer, changed)
}

/** Rows of a recommendation section (GroupedTracksBuilder): online tracks, with the download action. */
internal fun sectionItemKey(key: String, tracks: List<TrackEntity>): (Int) -> Any =
    TrackKeyLambda({ _, track -> key + "_" + (track as TrackEntity).id }, tracks)

/**
 * Pairs with sectionItemKey, whose keys join the section key and the track id, for example section
 * "A" and id 42 give "A_42". This lets one track sit in several sections of one LazyColumn without
 * a key clash. The key, type and content lambdas must all get the same tracks list, since each
 * indexes into it.
 */
internal fun sectionItemType(tracks: List<TrackEntity>): (Int) -> Any? = TrackContentTypeLambda(tracks)

/**
 * Builds a fresh LibraryTrackRow for each index and invokes it on the item scope. The row gets the
 * whole list and picks its entry by index. pendingDownload fills five of the row's state slots, so
 * every action routed through them writes that one state. The remembered int state starts at 1 and
 * lives per item.
 */
internal fun sectionItemContent(
    tracks: List<TrackEntity>,
    currentTrack: TrackEntity?,
    isPlaying: Boolean,
    colors: PaletteColors,
    tint: Long,
    onTrackClick: (TrackEntity, List<TrackEntity>) -> Unit,
    queue: List<TrackEntity>,
    viewModel: LibraryViewModel,
    selectedIds: MutableState<Set<Long>>,
    gridColumns: MutableState<Int>,
    pendingDownload: MutableState<TrackEntity?>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    LibraryTrackRow(
        tracks, true, currentTrack, isPlaying, colors, Color(tint.toULong()), onTrackClick, queue, viewModel, gridColumns,
        pendingDownload, pendingDownload, selectedIds, pendingDownload, remember { mutableIntStateOf(1) }, pendingDownload
    ).invoke(this, index)
}

/** Create-playlist lists: tracks with checkboxes (kind 1) or the add-tracks rows (kind 0). */
internal fun trackSelectionItem(
    selection: SnapshotStateMap<Long, Boolean>,
    listState: MutableState<List<TrackEntity>>,
    colors: PaletteColors,
    playlistId: Long
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    with(AddTrackRow(selection, listState, colors, colors.textColor)) { invoke(index) }
}

/**
 * Unlike trackSelectionItem, which builds an AddTrackRow and invokes it per index, this calls
 * CreatePlaylistTrackItem with the index directly. Both read rows from listState and ticks from
 * selection.
 */
internal fun playlistTrackItem(
    selection: SnapshotStateMap<Long, Boolean>,
    listState: MutableState<List<TrackEntity>>,
    colors: PaletteColors,
    playlistId: Long
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    CreatePlaylistTrackItem(index, selection, listState, colors, colors.textColor)
}

/**
 * The create-playlist dialog: a name, a search over the library and a checkbox per track; Save
 * creates the playlist with the ticked tracks.
 */
@Composable
fun CreatePlaylistScreen(
    viewModel: LibraryViewModel,
    tracks: List<TrackEntity>,
    palette: PaletteColors,
    onDismiss: () -> Unit
) {
    // Handed to CreatePlaylistAction. A scope from rememberCoroutineScope is cancelled when this
    // dialog leaves composition.
    val scope = rememberCoroutineScope()
    val nameState = remember { mutableStateOf("") }
    val queryState = remember { mutableStateOf("") }
    // Ticks are keyed by track id and live in a snapshot map, so toggling one recomposes its row.
    // They outlast query changes, so tracks hidden by the search stay ticked.
    val selectedTracks = remember { mutableStateMapOf<Long, Boolean>() }
    // Starts with the unfiltered tracks and restarts whenever tracks or the query text change,
    // cancelling the previous producer before the new one runs.
    val filtered = produceState(tracks, tracks, queryState.value) { produceCreatePlaylistTracks(tracks, queryState) }
    // Remembered once and overwritten on every composition with the filtered result, so the list
    // builder always reads the latest list through one state object.
    val listState = remember { mutableStateOf(tracks) }
    listState.value = filtered.value
    val textColor = palette.textColor
    Dialog(onDismissRequest = onDismiss) {
        Column(Modifier.background(palette.surface, MaterialTheme.shapes.large).padding(vertical = 16.dp)) {
            Row(Modifier.padding(horizontal = 24.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.create_playlist), color = textColor, modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
                IconButton(onClick = onDismiss) { CreatePlaylistCloseIcon(textColor) }
            }
            OutlinedTextField(nameState.value, { nameState.value = it }, Modifier.fillMaxWidth().padding(horizontal = 24.dp), label = { CreatePlaylistNameLabel(textColor) }, singleLine = true)
            OutlinedTextField(queryState.value, { queryState.value = it }, Modifier.fillMaxWidth().padding(horizontal = 24.dp), placeholder = { CreatePlaylistSearchHint(textColor) }, leadingIcon = { CreatePlaylistSearchIcon(textColor) }, singleLine = true)
            // weight with fill false plus heightIn lets the list shrink to its rows but never grow
            // past 360dp, so the buttons below stay in the dialog. Kind 1 picks the checkbox rows,
            // with -1L in the playlist-id slot.
            LazyColumn(Modifier.weight(1f, fill = false).heightIn(max = 360.dp), content = TrackListItemsBuilder(listState, selectedTracks, palette, -1L, 1))
            Row(Modifier.align(Alignment.End).padding(horizontal = 16.dp)) {
                TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel), color = textColor) }
                // The action is rebuilt only when viewModel or tracks change. It holds nameState
                // and selectedTracks as state objects, so it reads the name and ticks at the
                // moment of the click.
                TextButton(onClick = remember(viewModel, tracks) { CreatePlaylistAction(scope, nameState, viewModel, selectedTracks, onDismiss, tracks) as () -> Unit }, content = ComposableSingletonsAlbumsScreen.saveLabel)
            }
        }
    }
}

/** Adds several library tracks, not yet in the open playlist, to it. */
@Composable
fun AddTracksDialog(
    viewModel: LibraryViewModel,
    allTracks: List<TrackEntity>,
    playlistTracks: List<TrackEntity>,
    playlistId: Long,
    palette: PaletteColors,
    onDismiss: () -> Unit
) {
    val scope = rememberCoroutineScope()
    val query = remember { mutableStateOf("") }
    val selection = remember { mutableStateMapOf<Long, Boolean>() }
    // A set of the ids already in the playlist, rebuilt only when playlistTracks changes, so the
    // filter can test each library track by id.
    val excluded = remember(playlistTracks) { playlistTracks.map { it.id }.toSet() }
    // Starts empty, unlike the create dialog, so nothing is listed until the first filtered result
    // arrives. It re-runs when the library, the excluded ids or the query change.
    val filtered = produceState(emptyList(), allTracks, excluded, query.value) { filterTracks(allTracks, excluded, query) }
    // Same pattern as in CreatePlaylistScreen: one state object, overwritten with each new
    // filtered list, that the builder and the add action both read.
    val tracksState = remember { mutableStateOf(emptyList<TrackEntity>()) }
    tracksState.value = filtered.value
    val textColor = palette.textColor
    Dialog(onDismissRequest = onDismiss) {
        Column(Modifier.background(palette.surface, MaterialTheme.shapes.large).padding(vertical = 16.dp)) {
            Row(Modifier.padding(horizontal = 24.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.weight(1f)) { AddTracksIconContent(palette)() }
                IconButton(onClick = onDismiss) { AddTracksCloseIcon(textColor)() }
            }
            OutlinedTextField(query.value, { query.value = it }, Modifier.fillMaxWidth().padding(horizontal = 24.dp), placeholder = { AddTracksSearchLabel(textColor)() }, leadingIcon = { AddTracksSearchIcon(textColor)() }, singleLine = true)
            // Kind 0 picks the add-tracks rows, this time with the real playlist id.
            LazyColumn(Modifier.weight(1f, fill = false).heightIn(max = 360.dp), content = TrackListItemsBuilder(tracksState, selection, palette, playlistId, 0))
            TextButton(
                onClick = remember(playlistId) { AddSelectedTracksAction(scope, onDismiss, tracksState, selection, viewModel, playlistId) },
                modifier = Modifier.align(Alignment.End).padding(horizontal = 16.dp)
            ) { with(AddTracksButtonLabel(selection)) { invoke() } }
        }
    }
}

/**
 * Page 1 of the main screen: the library as lists. Tab 0 holds every track (search and sort),
 * tab 1 the lists and category sub-pages and the list opened from them, tab 2 the recommendations.
 */
@Composable
fun LibraryScreen(
    viewModel: LibraryViewModel,
    palette: PaletteColors,
    currentTrack: TrackEntity?,
    isPlaying: Boolean,
    onTrackClick: (TrackEntity, List<TrackEntity>) -> Unit
) {
    val prefs = viewModel.prefs
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Each collectAsState subscribes for as long as this composable stays in composition, and
    // every emission recomposes the readers.
    val allTracks by viewModel.allTracks.collectAsState()
    val playlists by viewModel.playlists.collectAsState()
    val recentTracks by viewModel.recentTracks.collectAsState()
    val favoriteTracks by viewModel.favoriteTracks.collectAsState()
    val topTracks by viewModel.topTracks.collectAsState()
    val recentlyAdded by viewModel.recentlyAdded.collectAsState()
    val isScanning by viewModel.isScanning.collectAsState()
    val recommendations by viewModel.recommendations.collectAsState()
    val textColor = palette.textColor
    // Kept in a state that is refreshed on every composition, so TabIndicator and TabRowLabels,
    // which hold the state object, pick up a palette change.
    val accent = remember { mutableStateOf(palette.accent) }.apply { value = palette.accent }

    // The saved tab is clamped to the three tabs: a stored 5 opens tab 2, a stored -1 opens tab 0.
    val tab = remember { mutableIntStateOf(prefs.lastLibraryGeneralTab.coerceIn(0, 2)) }
    val dragOffset = remember { mutableFloatStateOf(0f) }
    // Restarts on every tab change. The tab is saved first, then the recommendations effect runs
    // in the same coroutine, and a newer tab change cancels whichever step is still running.
    LaunchedEffect(tab.intValue) {
        libraryTabPersistEffect(prefs, tab)
        libraryRecommendationsEffect(viewModel, tab)
    }
    val searchQuery = remember { mutableStateOf("") }
    val sortOrder = remember { mutableStateOf(prefs.librarySortOrder) }
    val sortMenuExpanded = remember { mutableStateOf(false) }
    val settingsExpanded = remember { mutableStateOf(false) }
    val languageMenu = remember { mutableStateOf(false) }
    val subPage = remember { mutableIntStateOf(0) }
    val openedView = remember { mutableStateOf<PlaylistViewData?>(null) }
    val showCreatePlaylist = remember { mutableStateOf(false) }
    val showAddTracks = remember { mutableStateOf(false) }
    val editingPlaylist = remember { mutableStateOf(false) }
    val pendingDelete = remember { mutableStateOf<TrackEntity?>(null) }
    // Owned by the view model rather than remembered here. DeleteResultHandler and
    // ConfirmDeleteButton both get it, so both see the same track.
    val deletingTrack = viewModel.pendingDeleteTrack
    val pendingRename = remember { mutableStateOf<TrackEntity?>(null) }
    val pendingShare = remember { mutableStateOf<TrackEntity?>(null) }
    val pendingYoutube = remember { mutableStateOf<TrackEntity?>(null) }
    val optionsTrack = remember { mutableStateOf<TrackEntity?>(null) }
    val optionsExpanded = remember { mutableStateOf(false) }
    val pickerTrack = remember { mutableStateOf<TrackEntity?>(null) }
    val trimTrack = remember { mutableStateOf<TrackEntity?>(null) }
    val coverTrack = remember { mutableStateOf<TrackEntity?>(null) }
    // The options menu follows optionsTrack: picking a track opens it and clearing the track
    // closes it, one frame after the composition that changed it.
    LaunchedEffect(optionsTrack.value) { optionsExpanded.value = optionsTrack.value != null }
    val selectedIds = remember { mutableStateOf(emptySet<Long>()) }
    val gridColumns = remember { mutableStateOf(1) }
    val openMenuIndex = remember { mutableIntStateOf(0) }

    val view = openedView.value
    val playlistId = view?.playlistId
    // The flow is replaced only when the opened playlist changes. With no playlist a one-shot
    // empty flow keeps collectAsState supplied.
    val playlistTracks by remember(playlistId) {
        playlistId?.let { viewModel.getTracksForPlaylist(it) } ?: kotlinx.coroutines.flow.flowOf(emptyList())
    }.collectAsState(initial = emptyList())
    // Same refresh-each-composition pattern as accent, so TrackListProducer reads the latest
    // library through a stable object.
    val allState = remember { mutableStateOf(allTracks) }.apply { value = allTracks }
    // An opened playlist supplies its tracks from the view model, an opened non-playlist view
    // supplies its own tracks, and with nothing opened the list is empty.
    val secondaryState = remember { mutableStateOf(emptyList<TrackEntity>()) }
        .apply { value = if (playlistId != null) playlistTracks else view?.tracks.orEmpty() }
    // Recomputed whenever the tab, the library, the opened list, the query or the sort order
    // changes. It starts empty until the producer first sets a value.
    val shownTracks by produceState(
        emptyList(), tab.intValue, allTracks, secondaryState.value, searchQuery.value, sortOrder.value,
        producer = TrackListProducer(tab, allState, secondaryState, searchQuery, sortOrder)
    )
    // The result of the system request goes to DeleteResultHandler, which gets the same
    // deletingTrack and prefs as the confirm button.
    val deleteLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(), DeleteResultHandler(deletingTrack, viewModel, prefs, 0)
    )
    // Clearing the state before sharing lets the same track be shared again, since setting it back
    // from null changes the effect key. No step below suspends, so the restart caused by the clear
    // cannot cancel the chooser launch.
    LaunchedEffect(pendingShare.value) {
        val track = pendingShare.value ?: return@LaunchedEffect
        pendingShare.value = null
        val uri = if (track.dataPath.startsWith("content://")) Uri.parse(track.dataPath) else Uri.fromFile(File(track.dataPath))
        // The read grant lets the receiving app open a content URI it has no permission of its own
        // for.
        val shareIntent = Intent(Intent.ACTION_SEND).setType("audio/*").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // NEW_TASK lets the start succeed even when LocalContext is not an Activity.
        context.startActivity(Intent.createChooser(shareIntent, track.title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
    // Active only while a view is open. Back then closes it and leaves edit mode; otherwise back
    // goes to handlers further out.
    BackHandler(enabled = view != null) { openedView.value = null; editingPlaylist.value = false }
    // The keyboard shortcuts that lead here: the search over all songs, the lists, the recommendations.
    LaunchedEffect(Unit) {
        // Registered once for this composition. Any of the three shortcuts closes an opened view
        // and switches tab: search goes to 0, list to 1, anything else to 2. Only the first two
        // also move focus.
        AppFocusManager.handle(AppShortcut.NAVIGATE_GLOBAL_SEARCH, AppShortcut.NAVIGATE_GLOBAL_LIST, AppShortcut.NAVIGATE_RECOMMENDATIONS) {
            openedView.value = null
            tab.intValue = when (it) { AppShortcut.NAVIGATE_GLOBAL_SEARCH -> 0; AppShortcut.NAVIGATE_GLOBAL_LIST -> 1; else -> 2 }
            if (it != AppShortcut.NAVIGATE_RECOMMENDATIONS) {
                AppFocusManager.focus(if (it == AppShortcut.NAVIGATE_GLOBAL_SEARCH) FocusSection.GLOBAL_SEARCH else FocusSection.GLOBAL_LIST)
            }
        }
    }

    val listState = rememberLazyListState()
    // derivedStateOf recomposes readers only when the Boolean flips, not on every scroll offset
    // change.
    val showScrollToTop by remember { derivedStateOf(ShowScrollToTopCheck(listState, 0) as () -> Boolean) }

    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(start = 24.dp, end = 8.dp, top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.library), color = textColor, style = MaterialTheme.typography.headlineSmall, modifier = Modifier.weight(1f))
            StatusIndicator(isScanning, palette.accent)
            Box {
                // Across this screen, kind 2 is the one used on buttons that open a flag, kind 0
                // on dismissals of a flag and kind 4 on the nullable track states.
                IconButton(onClick = DialogStateResetAction(sortMenuExpanded, 2)) { SortIcon(palette)() }
                SortMenuLambda(sortMenuExpanded, sortOrder, prefs)()
            }
            Box {
                IconButton(onClick = DialogStateResetAction(settingsExpanded, 2)) { SettingsIconContent(palette)() }
                SettingsMenu(settingsExpanded, prefs, viewModel, ScanMediaStoreAction(viewModel, 0) as () -> Unit, languageMenu)
            }
        }
        // Indicator and labels read tab and accent through their states, so a tab switch or a
        // palette change reaches them.
        TabRow(selectedTabIndex = tab.intValue, containerColor = Color.Transparent, contentColor = palette.accent, indicator = { TabIndicator(it, tab, accent) }) {
            TabRowLabels(listOf(stringResource(R.string.library_tab_songs), stringResource(R.string.general_lists), stringResource(R.string.for_you)), tab, textColor, accent)
        }
        // The search field shows on the songs tab and over any opened view. It shares searchQuery,
        // which opening a view clears.
        if (tab.intValue == 0 || view != null) {
            OutlinedTextField(
                searchQuery.value, { searchQuery.value = it },
                Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 4.dp).focusSection(FocusSection.GLOBAL_SEARCH),
                placeholder = { CreatePlaylistSearchHint(textColor) }, leadingIcon = { CreatePlaylistSearchIcon(textColor) }, singleLine = true
            )
        }
        // pointerInput(Unit) installs the drag handler once. It reaches tab and dragOffset through
        // their state objects, so it never needs a restart.
        Box(Modifier.weight(1f).fillMaxWidth().focusSection(FocusSection.GLOBAL_LIST).pointerInput(Unit) { libraryDragHandler(dragOffset, tab) }) {
            // The same track state fills both list slots of TrackListBuilder, and opened is
            // non-null only for playlists.
            val rowsOf: (MutableState<List<TrackEntity>>, PlaylistViewData?) -> TrackListBuilder = { tracks, opened ->
                TrackListBuilder(
                    false, tracks, tracks, currentTrack, isPlaying, palette, textColor, onTrackClick, viewModel,
                    gridColumns, pendingDelete, pendingRename, selectedIds, pendingYoutube, openMenuIndex, pendingShare, opened, optionsTrack
                )
            }
            when {
                // Tab 2 is tested first, so the recommendations show even while a view is open.
                // Tab 0 with a view, or tab 1 with a view, falls to the last branch.
                tab.intValue == 2 -> {
                    // Milliseconds left until 24 hours after the last refresh. For 5,400,000 ms
                    // the next arguments give 1 hour and 90 % 60 = 30 minutes. Once the day has
                    // passed, the values turn negative and are passed on as they are.
                    val remaining = prefs.lastRecommendationsTimestamp + 24 * 60 * 60 * 1000L - System.currentTimeMillis()
                    // Online search results come first, as one more section.
                    val online by viewModel.onlineSearchResults.collectAsState()
                    val onlineLabel = stringResource(R.string.online_results)
                    // Map addition keeps the left map's order, so the online section comes first.
                    // If a recommendation key equals the online label, its tracks replace the
                    // online ones in that first position.
                    val sections = remember { mutableStateOf(recommendations) }.apply { value = (if (online.isEmpty()) emptyMap() else mapOf(onlineLabel to online)) + recommendations }
                    Column(Modifier.fillMaxSize()) {
                        OnlineSearchField(viewModel, textColor)
                        LazyColumn(
                            Modifier.fillMaxSize(), listState,
                            content = GroupedTracksBuilder(
                                remaining, remaining / 3_600_000, remaining / 60_000 % 60, textColor.value.toLong(), sections,
                                accent,
                                currentTrack, isPlaying, palette, onTrackClick, viewModel, selectedIds, gridColumns, pendingYoutube
                            )
                        )
                    }
                }
                tab.intValue == 1 && view == null -> Column(Modifier.fillMaxSize()) {
                    Row(Modifier.padding(horizontal = 16.dp)) {
                        // Button index 0 shows the lists page, and 1 to 3 show artist, album and
                        // folder groups.
                        listOf(R.string.general_lists, R.string.artist, R.string.album, R.string.folder).forEachIndexed { index, label ->
                            TextButton(onClick = { subPage.intValue = index }) {
                                Text(stringResource(label), color = if (subPage.intValue == index) palette.accent else textColor)
                            }
                        }
                    }
                    // Opening a view clears the query, so it starts unfiltered.
                    val open: (PlaylistViewData) -> Unit = { openedView.value = it; searchQuery.value = "" }
                    if (subPage.intValue == 0) {
                        LazyColumn(
                            Modifier.fillMaxSize(), listState, PaddingValues(bottom = 120.dp),
                            content = ListsSubPageContent(
                                recentTracks, favoriteTracks, topTracks, recentlyAdded, playlists,
                                textColor.value.toLong(), allTracks, palette, open, viewModel
                            ) { showCreatePlaylist.value = true }
                        )
                    } else {
                        // mode 0 groups by artist, 1 by album, 2 by folder path.
                        val mode = subPage.intValue - 1
                        // Regrouped only when the library or the mode changes. toSortedMap orders
                        // group names by natural String order, so uppercase names come before
                        // lowercase ones.
                        val groups = remember(allTracks, mode) {
                            allTracks.groupBy { when (mode) { 0 -> it.artist; 1 -> it.album; else -> it.folderPath } }.toSortedMap()
                        }
                        LazyColumn(
                            Modifier.fillMaxSize(), listState, PaddingValues(bottom = 120.dp),
                            content = CategorySubPageContent(groups, mode, 0, palette, textColor.value.toLong(), open)
                        )
                    }
                }
                else -> Column(Modifier.fillMaxSize()) {
                    // Besides opened views, this branch also handles tab 0 with nothing open,
                    // which gets no header.
                    if (view != null) {
                        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                            IconButton(onClick = { openedView.value = null; editingPlaylist.value = false }) { BackIcon(textColor)() }
                            Text(view.title, color = textColor, style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f), maxLines = 1)
                            // Add and edit appear only for real playlists, since other opened
                            // views have no playlistId.
                            if (playlistId != null) {
                                IconButton(onClick = DialogStateResetAction(showAddTracks, 2), content = AddIcon)
                                IconButton(onClick = DialogStateResetAction(editingPlaylist, 2)) { Icon(Icons.Filled.Edit, contentDescription = stringResource(R.string.edit_track), tint = textColor) }
                            }
                        }
                    }
                    // Edit mode replaces the track list with AlbumDetailScreen until its callback
                    // clears editingPlaylist.
                    if (view != null && playlistId != null && editingPlaylist.value) {
                        AlbumDetailScreen(viewModel, playlistId, playlistTracks, textColor, palette, DialogStateResetAction(editingPlaylist, 0))
                    } else {
                        // The builder is rebuilt each composition, but the rows read tracks
                        // through this refreshed state.
                        val tracks = remember { mutableStateOf(shownTracks) }.apply { value = shownTracks }
                        val builder = rowsOf(tracks, view?.takeIf { playlistId != null })
                        LazyColumn(Modifier.fillMaxSize(), listState) {
                            builder(this)
                            // The spacer item always follows the last track.
                            item(content = ComposableSingletonsLibraryScreen.bottomSpacer)
                        }
                    }
                }
            }
            optionsTrack.value?.let { track ->
                val close = DialogStateResetAction(optionsTrack, 4)
                DropdownMenu(expanded = optionsExpanded.value, onDismissRequest = close) {
                    // Each entry closes the menu with its own index, 0 to 5, and runs its action.
                    // ChooseTrackAction puts the track into the state whose dialog is drawn below
                    // this column.
                    DropdownMenuItem(text = ComposableSingletonsLibraryScreen.addToPlaylistLabel, onClick = DismissAndRunAction(ChooseTrackAction(track, pickerTrack), optionsExpanded, 0) as () -> Unit)
                    DropdownMenuItem(text = ComposableSingletonsLibraryScreen.deleteFromDeviceLabel, onClick = DismissAndRunAction(ChooseTrackAction(track, pendingDelete), optionsExpanded, 1) as () -> Unit)
                    // Remove from playlist appears only while a real playlist is open.
                    view?.takeIf { playlistId != null }?.let {
                        DropdownMenuItem(text = ComposableSingletonsLibraryScreen.removeFromPlaylistLabel, onClick = DismissAndRunAction(PlaylistTrackAction(viewModel, it, track), optionsExpanded, 2) as () -> Unit)
                    }
                    if (track.dataPath.startsWith("youtube://")) {
                        DropdownMenuItem(text = ComposableSingletonsLibraryScreen.downloadLabel, onClick = DismissAndRunAction(ChooseTrackAction(track, pendingYoutube), optionsExpanded, 3) as () -> Unit)
                    }
                    DropdownMenuItem(text = ComposableSingletonsLibraryScreen.trimLabel, onClick = DismissAndRunAction(ChooseTrackAction(track, trimTrack), optionsExpanded, 4) as () -> Unit)
                    DropdownMenuItem(text = ComposableSingletonsLibraryScreen.changeCoverLabel, onClick = DismissAndRunAction(ChooseTrackAction(track, coverTrack), optionsExpanded, 5) as () -> Unit)
                }
                // Whenever the expanded flag is false, close runs on optionsTrack.
                LaunchedEffect(optionsExpanded.value) { if (!optionsExpanded.value) close() }
            }
            // Bottom-end placement, 120dp up, the same 120dp the list pages leave as bottom
            // padding.
            androidx.compose.animation.AnimatedVisibility(showScrollToTop, Modifier.align(Alignment.BottomEnd).padding(end = 16.dp, bottom = 120.dp), content = ScrollToTopFab(scope, listState, palette))
        }
    }

    // The dialogs are composed after the main column, each shown only while its state is set.
    if (showCreatePlaylist.value) {
        CreatePlaylistScreen(viewModel, allTracks, palette, DialogStateResetAction(showCreatePlaylist, 0))
    }
    // The add-tracks dialog also needs an opened playlist, so without a playlistId it is not shown
    // even when the flag is set.
    if (showAddTracks.value && playlistId != null) {
        AddTracksDialog(viewModel, allTracks, playlistTracks, playlistId, palette, DialogStateResetAction(showAddTracks, 0))
    }
    // Each dismiss path clears pendingDelete. The confirm button gets the launcher and
    // deletingTrack for the system delete request.
    pendingDelete.value?.let { track ->
        AlertDialog(
            onDismissRequest = DialogStateResetAction(pendingDelete, 4),
            title = { DeleteTrackTitle(textColor) },
            text = { DeleteTrackDescription(textColor.copy(alpha = 0.7f), track) },
            confirmButton = { ConfirmDeleteButton(track, scope, viewModel, deleteLauncher, prefs, pendingDelete, deletingTrack) },
            dismissButton = { DismissButton(pendingDelete, remember { mutableStateOf(textColor) }) },
            containerColor = palette.surface
        )
    }
    // Saving updates the track in the view model and then clears the state, which closes the
    // dialog.
    pendingRename.value?.let { track ->
        EditTrackDialog(track, viewModel, palette, DialogStateResetAction(pendingRename, 4)) { viewModel.updateTrack(it); pendingRename.value = null }
    }
    // Both dialogs take their state objects and decide for themselves whether to show, so they are
    // called on every composition.
    ConfirmDownloadDialog(viewModel, pendingYoutube, textColor, textColor.copy(alpha = 0.7f))
    ChangeCoverDialog(viewModel, coverTrack, palette)
    // A chosen range is passed to the view model with the track, and then the dialog closes.
    trimTrack.value?.let { track ->
        AudioTrimmerDialog(track, DialogStateResetAction(trimTrack, 4)) { range -> viewModel.trimTrack(track, range); trimTrack.value = null }
    }
    // The playlists are held in a refreshed state, so the section sees new playlists while the
    // picker is open.
    pickerTrack.value?.let { track ->
        val playlistsState = remember { mutableStateOf(playlists) }.apply { value = playlists }
        AlertDialog(
            onDismissRequest = DialogStateResetAction(pickerTrack, 4),
            title = { Text(stringResource(R.string.add_to_playlist), color = textColor) },
            text = { PlaylistsSection(playlistsState, viewModel, track, prefs, textColor, pickerTrack)() },
            confirmButton = { TextButton(onClick = DialogStateResetAction(pickerTrack, 4), content = ComposableSingletonsUnifiedLibraryScreen.cancelLabel) },
            containerColor = palette.surface
        )
    }
    // The settings menu sets languageMenu, and the Dialog's dismiss clears it.
    if (languageMenu.value) {
        Dialog(onDismissRequest = DialogStateResetAction(languageMenu, 0)) {
            Column(Modifier.background(palette.surface, MaterialTheme.shapes.large).padding(8.dp)) {
                Text(stringResource(R.string.select_language), color = textColor, style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(16.dp))
                LanguageSelector(prefs, context, palette, textColor, languageMenu)()
            }
        }
    }
}
