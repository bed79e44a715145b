/*
 * Renders the music library screen: a spinner while the first scan finds no tracks, and otherwise
 * one view picked in a fixed order from stats, album grid, album detail, the tabbed library, or a
 * detail list for one playlist or category. The tabbed library is a wrapping four-page pager whose
 * last tab is kept in preferences. Tapping a category row or a playlist writes a PlaylistViewData
 * into the model's selectedViewData, which switches the screen to the detail list. The detail list
 * filters by a local query, sorts lists that are not playlists, and opens add-to-playlist, edit,
 * trim and delete dialogs from each track's menu. State is split between the LibraryViewModel
 * (selected view, pending delete) and remembered Compose state, and keyboard shortcuts from
 * AppFocusManager reset the views and pick a tab or the stats.
 */
@file:JvmName("UnifiedLibraryScreenKt")

package com.example.beatpulse.ui.screens

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.AccountBox
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.beatpulse.core.focus.AppFocusManager
import com.example.beatpulse.core.focus.AppShortcut
import com.example.beatpulse.core.focus.FocusSection
import com.example.beatpulse.core.focus.focusSection
import com.example.beatpulse.data.PlaylistEntity
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.components.library.AudioTrimmerDialog
import com.polonio.duwave.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Sets a dialog or menu flag; the Java actions close their dialogs and menus through it. */
fun setBooleanFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Performs the same single assignment as setBooleanFlag; writing value makes every composable that
 * reads state recompose.
 */
fun setBooleanValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Lists one row per distinct artist, album or folder path, with the key on the left and its track
 * count on the right; tapping a row hands the key to onCategorySelected.
 */
@Composable
fun CategorizedTrackList(
    category: Int, 
    allTracks: List<TrackEntity>, 
    paletteColors: PaletteColors, 
    accentColor: Color, 
    columns: Int, 
    onCategorySelected: (String) -> Unit
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Grouped and sorted by key, recomputed only when the track list changes
        val grouped: Map<String, List<TrackEntity>> = remember(allTracks) {
            // Category 0 groups by artist, 1 by album and 2 by folderPath, and any other value
            // gives no rows. toSortedMap orders keys by natural String order, which is
            // case-sensitive: keys "beta", "Alpha" and "Zed" come out as "Alpha", "Zed", "beta".
            when(category) {
                0 -> allTracks.groupBy { it.artist }.toSortedMap()
                1 -> allTracks.groupBy { it.album }.toSortedMap()
                2 -> allTracks.groupBy { it.folderPath }.toSortedMap()
                else -> emptyMap()
            }
        }

        // The 120 dp bottom padding lets the last rows scroll above anything drawn over the bottom
        // of the screen.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(top = 8.dp, bottom = 120.dp)
        ) {
            // Keys are copied into a list because LazyColumn items needs an indexed list; each
            // lookup below always hits, since keys come from the same map.
            items(grouped.keys.toList()) { key ->
                val groupTracks = grouped[key].orEmpty()
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onCategorySelected(key) }
                        .padding(horizontal = 24.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(key, modifier = Modifier.weight(1f), color = accentColor, maxLines = 1)
                    // The count is the size of the group, so an artist with 12 tracks shows "12".
                    Text(groupTracks.size.toString(), color = paletteColors.accent, fontSize = 13.sp)
                }
            }
        }
    }
}

/**
 * Builds the page behind the fourth tab: up to four titled track sections, then a playlists header
 * with an add button, then one row per playlist.
 */
@Composable
fun LibrarySections(
    allTracks: List<TrackEntity>,
    recentTracks: List<TrackEntity>,
    topTracks: List<TrackEntity>,
    recentlyAdded: List<TrackEntity>,
    favoriteTracks: List<TrackEntity>,
    playlists: List<PlaylistEntity>,
    paletteColors: PaletteColors,
    accentColor: Color,
    onPlaylistSelected: (PlaylistEntity) -> Unit,
    onCreatePlaylist: () -> Unit,
    model: LibraryViewModel,
    onTrackClick: (TrackEntity, List<TrackEntity>) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(top = 8.dp, bottom = 120.dp)
    ) {
        // Sections appear in this fixed order, and any section whose list is empty adds neither a
        // header nor rows.
        listOf(
            R.string.recently_played to recentTracks,
            R.string.favorites to favoriteTracks,
            R.string.most_played to topTracks,
            R.string.recently_added to recentlyAdded
        ).forEach { (titleRes, sectionTracks) ->
            if (sectionTracks.isNotEmpty()) {
                item {
                    Text(
                        stringResource(titleRes),
                        color = accentColor,
                        style = MaterialTheme.typography.titleMedium,
                        modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp)
                    )
                }
                // A track tap passes its own section list as the queue, so playing from Favorites
                // queues only the favorites.
                items(sectionTracks) { track ->
                    Text(
                        track.title,
                        color = accentColor,
                        maxLines = 1,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onTrackClick(track, sectionTracks) }
                            .padding(horizontal = 24.dp, vertical = 8.dp)
                    )
                }
            }
        }

        // The playlists header and its add button are always shown, even when no playlists exist,
        // so a first playlist can be created.
        item {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(R.string.playlists),
                    modifier = Modifier.weight(1f),
                    color = accentColor,
                    style = MaterialTheme.typography.titleMedium
                )
                IconButton(onClick = onCreatePlaylist) {
                    Icon(Icons.Default.Add, contentDescription = null, tint = paletteColors.accent)
                }
            }
        }
        // Tapping a playlist only reports it through onPlaylistSelected; the caller decides what
        // opens.
        items(playlists) { playlist ->
            Text(
                playlist.name,
                color = accentColor,
                maxLines = 1,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onPlaylistSelected(playlist) }
                    .padding(horizontal = 24.dp, vertical = 12.dp)
            )
        }
    }
}

/**
 * Top-level library composable; onTrackClick receives the tapped track and the list it was tapped
 * in, which serves as the play queue.
 */
@Composable
fun UnifiedLibraryScreen(
    model: LibraryViewModel,
    paletteColors: PaletteColors,
    currentTrack: TrackEntity?,
    isPlaying: Boolean,
    onTrackClick: (TrackEntity, List<TrackEntity>) -> Unit
) {
    val prefs = model.prefs
    // ScanMediaStoreAction is cast to a no-argument function here and called from the rescan menu
    // item.
    val onRescan = ScanMediaStoreAction(model, 1) as () -> Unit
    // Each StateFlow collected below recomposes this screen whenever it emits a new value.
    val tracks by model.allTracks.collectAsState()
    val recentTracks by model.recentTracks.collectAsState()
    val topTracks by model.topTracks.collectAsState()
    val recentlyAdded by model.recentlyAdded.collectAsState()
    val favoriteTracks by model.favoriteTracks.collectAsState()
    val playlists by model.playlists.collectAsState()
    val backgroundStyle by prefs.backgroundStyleFlow.collectAsState()
    val thumbnailShape by prefs.thumbnailShapeFlow.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    // isScanning together with an empty track list selects the loading view further down.
    val scanning by model.isScanning.collectAsState()
    val isDark = isSystemInDarkTheme()
    val context = LocalContext.current

    // Text color that stays readable on the selected background style
    val textColor = remember(backgroundStyle, paletteColors.background, isDark) {
        // Styles 1 and 5 to 8 always get white text and style 3 always gets dark text. Styles 2
        // and 4 go dark when the palette background luminance exceeds 0.3, so a background of
        // luminance 0.4 gets dark text. Any other style uses a 0.5 threshold, so the same
        // background would get white text there.
        when (backgroundStyle) {
            0 -> if (isDark) Color.White else Color(0xFF121212)
            1, 5, 6, 7, 8 -> Color.White
            2, 4 -> if (paletteColors.background.luminance() > 0.3f) Color(0xFF121212) else Color.White
            3 -> Color(0xFF121212)
            else -> if (paletteColors.background.luminance() > 0.5f) Color(0xFF121212) else Color.White
        }
    }

    // selectedViewData is held by the model: null shows the tabbed library, and a value shows the
    // detail list for that playlist or category.
    val selectedViewData = model.selectedViewData
    var showAlbums by rememberSaveable { mutableStateOf(false) }
    // Non-null opens AlbumDetailScreen for that id, and the branch chain checks it before the
    // tabbed library and the detail list.
    val openedAlbumId = rememberSaveable { mutableStateOf<Long?>(null) }
    // These dialog targets use plain remember, so a configuration change drops them and closes
    // their dialogs. showAlbums and openedAlbumId (saveable) and the model's pending delete survive one.
    var trackForPlaylist by remember { mutableStateOf<TrackEntity?>(null) }
    // The delegate below reads and writes the model's state, so the deletion launcher callback and
    // the delete button share one slot.
    val pendingDeleteState = model.pendingDeleteTrack
    var pendingDeleteTrack by pendingDeleteState
    var trackToEdit by remember { mutableStateOf<TrackEntity?>(null) }
    // The raw state is kept alongside the delegate so it can be passed to DeleteTrackButton, which
    // clears it.
    val trackToDeleteState = remember { mutableStateOf<TrackEntity?>(null) }
    var trackToDelete by trackToDeleteState
    var trackToTrim by remember { mutableStateOf<TrackEntity?>(null) }
    // Opened from the header title or the stats shortcut; the branch chain checks it right after
    // the loading view.
    val statsViewVisible = remember { mutableStateOf(false) }
    // The keyboard shortcuts that lead here: the stats, and a tab (0 artist, 1 album, 2 folder, 3
    // the page with the playlists), shown once the views above the tabs are closed.
    val shortcutTab = remember { mutableStateOf<Int?>(null) }
    // Keyed on Unit, so the shortcut handler is registered once each time this screen enters
    // composition.
    LaunchedEffect(Unit) {
        AppFocusManager.handle(
            AppShortcut.OPEN_STATS, AppShortcut.NAVIGATE_LIBRARY_ARTISTS, AppShortcut.NAVIGATE_LIBRARY_ALBUMS,
            AppShortcut.NAVIGATE_LIBRARY_FOLDERS, AppShortcut.NAVIGATE_LIBRARY_PLAYLISTS
        ) {
            // OPEN_STATS shows the stats and leaves the other views alone, since the stats branch
            // is checked first anyway; every tab shortcut hides the stats.
            statsViewVisible.value = it == AppShortcut.OPEN_STATS
            if (it != AppShortcut.OPEN_STATS) {
                // All overlaying views are cleared so the tabbed library, and with it the pager,
                // is composed before shortcutTab is consumed.
                showAlbums = false
                openedAlbumId.value = null
                selectedViewData.value = null
                shortcutTab.value = when (it) {
                    AppShortcut.NAVIGATE_LIBRARY_ARTISTS -> 0
                    AppShortcut.NAVIGATE_LIBRARY_ALBUMS -> 1
                    AppShortcut.NAVIGATE_LIBRARY_FOLDERS -> 2
                    else -> 3
                }
            }
        }
    }

    // Receives the result of the system delete prompt that DeleteTrackButton launches for the
    // parked track.
    val deleteLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        val track = pendingDeleteTrack
        // The model completes the deletion only when the user approved and a track is still
        // parked.
        if (result.resultCode == Activity.RESULT_OK && track != null) {
            model.completeDeletion(track.id)
        }
        // Cleared on every result, including a refusal, so a later prompt never reuses a stale
        // track.
        pendingDeleteTrack = null
    }

    var searchQuery by remember { mutableStateOf("") }
    var isSelectionMode by remember { mutableStateOf(false) }
    var showCreatePlaylistDialog by remember { mutableStateOf(false) }
    var selectedTracks by remember { mutableStateOf(emptyList<TrackEntity>()) }
    var showBatchPlaylistDialog by remember { mutableStateOf(false) }
    // A blank query gives an empty list rather than every track; otherwise the match is a
    // case-insensitive substring of title or artist.
    val searchResults = remember(searchQuery, tracks) {
        if (searchQuery.isBlank()) {
            emptyList()
        } else {
            tracks.filter {
                it.title.contains(searchQuery, ignoreCase = true) || it.artist.contains(searchQuery, ignoreCase = true)
            }
        }
    }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // The spinner shows only when nothing has loaded yet, so a rescan over an existing library
        // keeps the library on screen.
        if (scanning && tracks.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator(color = paletteColors.accent)
                    Spacer(Modifier.height(16.dp))
                    Text(stringResource(R.string.searching_music), color = textColor)
                }
            }
        } else if (statsViewVisible.value) {
            // Each BackHandler is active only while its branch is composed, so back closes that
            // view instead of leaving the screen.
            BackHandler { statsViewVisible.value = false }
            StatsScreen(paletteColors, model.prefs)
        } else if (showAlbums) {
            BackHandler { showAlbums = false }
            // The trailing lambda is AlbumsScreen's way of closing itself, the same as the back
            // press.
            AlbumsScreen(model, tracks, textColor, paletteColors, onTrackClick) { showAlbums = false }
        } else if (openedAlbumId.value != null) {
            // Read once into albumId; the branch condition has just checked that it is not null.
            val albumId = openedAlbumId.value!!
            BackHandler { openedAlbumId.value = null }
            AlbumDetailScreen(model, albumId, tracks, textColor, paletteColors) { openedAlbumId.value = null }
        } else if (selectedViewData.value == null) {
            Column(modifier = Modifier.fillMaxSize()) {
                // Header
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 16.dp)
                        .padding(top = 24.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Tapping the title or the sparkle next to it opens the stats view.
                    Row(
                        modifier = Modifier.clickable { statsViewVisible.value = true },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            stringResource(R.string.library),
                            color = textColor,
                            style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Bold)
                        )
                        Spacer(Modifier.width(6.dp))
                        // sparkleUp flips every 1200 ms for as long as the header is composed; the
                        // loop is cancelled when the header leaves composition.
                        val sparkleUp = remember { mutableStateOf(true) }
                        LaunchedEffect(Unit) {
                            while (true) {
                                delay(1200)
                                sparkleUp.value = !sparkleUp.value
                            }
                        }
                        // Scale and alpha finish their 1200 ms tweens just as the flag flips
                        // again, so they swing between 0.7 and 1.2 and between 0.4 and 1.0.
                        val sparkleScale = animateFloatAsState(
                            if (sparkleUp.value) 1.2f else 0.7f,
                            tween(1200, easing = FastOutSlowInEasing),
                            label = "sparkle_scale"
                        )
                        val sparkleAlpha by animateFloatAsState(
                            if (sparkleUp.value) 1.0f else 0.4f,
                            tween(1200, easing = FastOutSlowInEasing),
                            label = "sparkle_alpha"
                        )
                        // At 1800 ms, longer than the 1200 ms flip interval, the rotation never
                        // reaches ±15 degrees before turning back, so it sways without pausing.
                        val sparkleRotation by animateFloatAsState(
                            if (sparkleUp.value) 15.0f else -15.0f,
                            tween(1800, easing = FastOutSlowInEasing),
                            label = "sparkle_rotation"
                        )
                        Text(
                            "\u2728",
                            modifier = Modifier.graphicsLayer(
                                scaleX = sparkleScale.value,
                                scaleY = sparkleScale.value,
                                alpha = sparkleAlpha,
                                rotationZ = sparkleRotation
                            ),
                            fontSize = 18.sp
                        )
                    }

                    Row {
                        // The menu and settings flags live inside this Row, so they reset whenever
                        // the header leaves composition.
                        var showMenu by remember { mutableStateOf(false) }
                        var showLibrarySettings by remember { mutableStateOf(false) }
                        // An informational dialog; both dismissing it and OK only close it.
                        if (showLibrarySettings) {
                            AlertDialog(
                                onDismissRequest = { showLibrarySettings = false },
                                confirmButton = {
                                    TextButton(onClick = { showLibrarySettings = false }) {
                                        Text(stringResource(R.string.ok))
                                    }
                                },
                                title = { Text(stringResource(R.string.library_settings)) },
                                text = { Text(stringResource(R.string.library_settings_summary), color = textColor) },
                                containerColor = paletteColors.background,
                                titleContentColor = textColor,
                                textContentColor = textColor
                            )
                        }
                        Box {
                            IconButton(onClick = { showMenu = true }) {
                                Icon(Icons.Default.MoreVert, contentDescription = null, tint = paletteColors.accent)
                            }
                            // The local theme swaps surface and onSurface so the dropdown is drawn
                            // in the palette's background and accent colors.
                            MaterialTheme(
                                colorScheme = MaterialTheme.colorScheme.copy(
                                    surface = paletteColors.background,
                                    onSurface = paletteColors.accent
                                )
                            ) {
                                DropdownMenu(
                                    expanded = showMenu,
                                    onDismissRequest = { showMenu = false }
                                ) {
                                    // The menu is closed before the rescan starts.
                                    DropdownMenuItem(
                                        text = { Text(stringResource(R.string.rescan_library)) },
                                        onClick = {
                                            showMenu = false
                                            onRescan()
                                        }
                                    )
                                    DropdownMenuItem(
                                        text = { Text(stringResource(R.string.library_settings)) },
                                        onClick = {
                                            showMenu = false
                                            showLibrarySettings = true
                                        }
                                    )
                                }
                            }
                        }
                        // StyleCycleAction saves the next shape (wrapping after four) and toasts
                        // its name. The icon only tells shape 0 apart from every other value.
                        val shapeIndex = remember(thumbnailShape) { mutableStateOf(thumbnailShape) }
                        // Keyed on backgroundStyle in the same way, so the style action always
                        // starts from the stored value.
                        val styleIndex = remember(backgroundStyle) { mutableStateOf(backgroundStyle) }
                        // StyleCycleAction's last argument is 0 here and 1 for the style button,
                        // and the action is remembered per state object.
                        IconButton(onClick = remember(shapeIndex) { StyleCycleAction(prefs, context, shapeIndex, 0) }) {
                            Icon(
                                if (thumbnailShape == 0) Icons.Default.AccountCircle else Icons.Default.AccountBox,
                                contentDescription = null,
                                tint = paletteColors.accent
                            )
                        }
                        // The next style wraps after nine, the styles the text color block lists.
                        IconButton(onClick = remember(styleIndex) { StyleCycleAction(prefs, context, styleIndex, 1) }) {
                            Icon(Icons.Default.Star, contentDescription = null, tint = paletteColors.accent)
                        }
                    }
                }

                // The last tab is read from and written to this PreferencesManager instance, and
                // only once on entry.
                val libraryPrefs = remember { PreferencesManager.getInstance(context) }
                // Starts deep inside a virtually endless pager so tabs wrap around; page % 4 is the tab
                val pagerState = rememberPagerState(
                    initialPage = libraryPrefs.lastLibraryTab + (Int.MAX_VALUE / 2 - (Int.MAX_VALUE / 2) % 4)
                ) { Int.MAX_VALUE }
                // Runs whenever the current page changes and stores its tab, so page 1073741823
                // saves 3.
                LaunchedEffect(pagerState.currentPage) {
                    libraryPrefs.lastLibraryTab = pagerState.currentPage % 4
                }
                // A shortcut's tab, within the current block of four as a tab tap does.
                LaunchedEffect(shortcutTab.value) {
                    // A null key does nothing; this covers the first composition and the reset
                    // below.
                    val tab = shortcutTab.value ?: return@LaunchedEffect
                    TabAlignScroll(pagerState, tab)(this)
                    // Resetting to null lets a repeat of the same shortcut change the key again
                    // and scroll once more.
                    shortcutTab.value = null
                }

                // Tabs
                ScrollableTabRow(
                    selectedTabIndex = pagerState.currentPage % 4,
                    modifier = Modifier.focusSection(FocusSection.LIBRARY_TABS),
                    containerColor = Color.Transparent,
                    contentColor = paletteColors.accent,
                    edgePadding = 8.dp,
                    indicator = { tabPositions ->
                        TabRowDefaults.SecondaryIndicator(
                            modifier = Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage % 4]),
                            color = paletteColors.accent
                        )
                    }
                ) {
                    // Tab order matches page % 4: artist, album, folder, then the sections page.
                    listOf(R.string.artist, R.string.album, R.string.folder, R.string.more).forEachIndexed { i, stringRes ->
                        Tab(
                            selected = pagerState.currentPage % 4 == i, 
                            onClick = { 
                                coroutineScope.launch {
                                    // Scrolls within the current block of four: from page
                                    // 1073741822, tapping tab 0 goes to 1073741820 rather than
                                    // jumping across the pager.
                                    pagerState.animateScrollToPage(pagerState.currentPage - pagerState.currentPage % 4 + i)
                                }
                            },
                            text = { 
                                Text(stringResource(stringRes), fontWeight = if (pagerState.currentPage % 4 == i) FontWeight.Bold else FontWeight.Normal, fontSize = 13.sp) 
                            },
                            selectedContentColor = paletteColors.accent,
                            unselectedContentColor = textColor.copy(alpha = 0.6f)
                        )
                    }
                }

                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize().focusSection(FocusSection.LIBRARY_CONTENT)
                ) { page ->
                    val category = page % 4
                    when (category) {
                        // Selecting a playlist stores its id and name, which opens the detail list
                        // in playlist mode.
                        3 -> LibrarySections(
                            allTracks = tracks,
                            recentTracks = recentTracks,
                            topTracks = topTracks,
                            recentlyAdded = recentlyAdded,
                            favoriteTracks = favoriteTracks,
                            playlists = playlists,
                            paletteColors = paletteColors,
                            accentColor = textColor,
                            onPlaylistSelected = { playlist ->
                                selectedViewData.value = PlaylistViewData(playlistId = playlist.playlistId, title = playlist.name)
                            },
                            onCreatePlaylist = { showCreatePlaylistDialog = true },
                            model = model,
                            onTrackClick = onTrackClick
                        )
                        // The album tab adds a button that opens the album grid above its album
                        // list.
                        1 -> Column(modifier = Modifier.fillMaxSize()) {
                            TextButton(
                                onClick = { showAlbums = true },
                                modifier = Modifier.padding(horizontal = 16.dp)
                            ) {
                                Text(stringResource(R.string.show_album_grid), color = paletteColors.accent)
                            }
                            // backgroundStyle is passed as the columns argument.
                            CategorizedTrackList(category, tracks, paletteColors, textColor, backgroundStyle) { key ->
                                selectedViewData.value = PlaylistViewData(title = key, filterType = category, filterValue = key)
                            }
                        }
                        else -> CategorizedTrackList(category, tracks, paletteColors, textColor, backgroundStyle) { key ->
                            selectedViewData.value = PlaylistViewData(title = key, filterType = category, filterValue = key)
                        }
                    }
                }
            }
        } else {
            BackHandler { selectedViewData.value = null }
            // Read once; the branch condition above has just checked that it is not null.
            val openedData = selectedViewData.value!!
            // For a playlist the model's track flow is collected, starting from an empty list
            // until it first emits; otherwise a remembered empty list stands in.
            val playlistTracks by if (openedData.playlistId != null) {
                model.getTracksForPlaylist(openedData.playlistId).collectAsState(initial = emptyList())
            } else {
                remember { mutableStateOf(emptyList<TrackEntity>()) }
            }
            // The source list is chosen in order: playlist tracks, then all tracks matching a
            // category, then the tracks stored in the view data. Category 1 with key "Live" keeps
            // tracks whose album equals "Live" exactly, and an unknown category type keeps none.
            val baseTracks: List<TrackEntity> = if (openedData.playlistId != null) {
                playlistTracks
            } else {
                val categoryType = openedData.categoryType
                val categoryKey = openedData.categoryKey
                if (categoryType != null && categoryKey != null) {
                    tracks.filter { track ->
                        when (categoryType) {
                            0 -> track.artist == categoryKey
                            1 -> track.album == categoryKey
                            2 -> track.folderPath == categoryKey
                            else -> false
                        }
                    }
                } else {
                    openedData.tracks
                }
            }

            // Saveable, so the detail query and the sort order survive a configuration change.
            val localQuery = rememberSaveable { mutableStateOf("") }
            // The initial sort order comes from preferences and is written back when the user
            // picks another.
            val sortOrder = rememberSaveable { mutableStateOf(prefs.detailSortOrder) }
            var showSortMenu by remember { mutableStateOf(false) }
            // Recomputed only when the source list, the query or the order changes. An empty query
            // keeps every track, because every string contains the empty string.
            val displayedTracks = remember(baseTracks, localQuery.value, sortOrder.value) {
                val filtered = baseTracks.filter {
                    it.title.contains(localQuery.value, ignoreCase = true) ||
                        it.artist.contains(localQuery.value, ignoreCase = true)
                }
                // Playlists keep their own order
                if (openedData.playlistId == null) {
                    // sortedBy is stable, so tracks with equal keys keep their source order; an
                    // unrecognized order string leaves the filtered order unchanged.
                    when (sortOrder.value) {
                        "TITLE" -> filtered.sortedBy { it.title }
                        "ARTIST" -> filtered.sortedBy { it.artist }
                        "ALBUM" -> filtered.sortedBy { it.album }
                        else -> filtered
                    }
                } else {
                    filtered
                }
            }

            Column(modifier = Modifier.fillMaxSize()) {
                // Header
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                        .padding(top = 24.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Clearing the selected view returns to the tabbed library, the same as the
                    // back press.
                    IconButton(onClick = { selectedViewData.value = null }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = textColor)
                    }
                    Spacer(Modifier.width(8.dp))
                    Text(
                        openedData.title,
                        modifier = Modifier.weight(1f),
                        color = textColor,
                        style = MaterialTheme.typography.titleLarge
                    )
                    // Plays from the first displayed track with the filtered, sorted list as the
                    // queue; an empty list does nothing.
                    IconButton(onClick = { displayedTracks.firstOrNull()?.let { onTrackClick(it, displayedTracks) } }) {
                        Icon(
                            Icons.Default.PlayArrow,
                            contentDescription = context.getString(R.string.play_all),
                            tint = paletteColors.accent
                        )
                    }
                    // Only category lists get the sort menu, since playlist order is never
                    // re-sorted.
                    if (openedData.playlistId == null) {
                        Box {
                            IconButton(onClick = { showSortMenu = true }) {
                                Icon(Icons.AutoMirrored.Filled.List, contentDescription = stringResource(R.string.sort), tint = paletteColors.accent)
                            }
                            MaterialTheme(
                                colorScheme = MaterialTheme.colorScheme.copy(
                                    surface = paletteColors.background,
                                    onSurface = paletteColors.accent
                                )
                            ) {
                                DropdownMenu(
                                    expanded = showSortMenu,
                                    onDismissRequest = { showSortMenu = false }
                                ) {
                                    // The current order is shown in bold, and a choice updates
                                    // both the saveable state and the preference.
                                    listOf(
                                        "TITLE" to R.string.sort_by_title,
                                        "ARTIST" to R.string.sort_by_artist,
                                        "ALBUM" to R.string.sort_by_album
                                    ).forEach { (order, name) ->
                                        DropdownMenuItem(
                                            text = {
                                                Text(
                                                    stringResource(name),
                                                    fontWeight = if (sortOrder.value == order) FontWeight.Bold else FontWeight.Normal
                                                )
                                            },
                                            onClick = {
                                                sortOrder.value = order
                                                prefs.detailSortOrder = order
                                                showSortMenu = false
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // For a playlist, this sets openedAlbumId to the playlist id, which the chain
                    // above checks first. selectedViewData stays set, so closing that view comes
                    // back to this list.
                    if (openedData.playlistId != null) {
                        IconButton(onClick = { openedAlbumId.value = openedData.playlistId }) {
                            Icon(Icons.Default.Edit, contentDescription = null, tint = paletteColors.accent)
                        }
                    }
                }

                // Typing updates localQuery, which re-filters displayedTracks on each change.
                OutlinedTextField(
                    value = localQuery.value,
                    onValueChange = { localQuery.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 8.dp),
                    placeholder = {
                        Text(stringResource(R.string.search_in, openedData.title), color = textColor.copy(alpha = 0.5f))
                    },
                    leadingIcon = {
                        Icon(Icons.Default.Search, contentDescription = null, tint = textColor)
                    },
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = textColor,
                        unfocusedTextColor = textColor,
                        focusedBorderColor = paletteColors.accent,
                        unfocusedBorderColor = textColor.copy(alpha = 0.2f)
                    )
                )

                val listState = rememberLazyListState()
                // derivedStateOf recomposes only when the flag flips, not on every scroll step.
                val showScrollToTop by remember { derivedStateOf { listState.firstVisibleItemIndex > 0 } }
                Box(modifier = Modifier.fillMaxSize()) {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                        contentPadding = PaddingValues(bottom = 120.dp)
                    ) {
                        // Each row keeps its own menu flag, so opening one track's menu leaves the
                        // others closed.
                        items(displayedTracks) { track ->
                            var showTrackMenu by remember { mutableStateOf(false) }
                            // The current track's title is drawn in the accent color, and in bold
                            // only while it is also playing.
                            val isCurrent = track == currentTrack
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { onTrackClick(track, displayedTracks) }
                                    .padding(horizontal = 24.dp, vertical = 8.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Column(modifier = Modifier.weight(1f)) {
                                    Text(
                                        track.title,
                                        color = if (isCurrent) paletteColors.accent else textColor,
                                        fontWeight = if (isCurrent && isPlaying) FontWeight.Bold else FontWeight.Normal,
                                        maxLines = 1
                                    )
                                    Text(
                                        track.artist,
                                        color = textColor.copy(alpha = 0.6f),
                                        fontSize = 13.sp,
                                        maxLines = 1
                                    )
                                }
                                Box {
                                    IconButton(onClick = { showTrackMenu = true }) {
                                        Icon(Icons.Default.MoreVert, contentDescription = null, tint = textColor)
                                    }
                                    DropdownMenu(
                                        expanded = showTrackMenu,
                                        onDismissRequest = { showTrackMenu = false }
                                    ) {
                                        // Each menu item closes the menu and stores the track in
                                        // its dialog target; the dialogs below open on the next
                                        // composition.
                                        DropdownMenuItem(
                                            text = { Text(stringResource(R.string.add_to_playlist)) },
                                            onClick = {
                                                showTrackMenu = false
                                                trackForPlaylist = track
                                            }
                                        )
                                        DropdownMenuItem(
                                            text = { Text(stringResource(R.string.edit_track)) },
                                            onClick = {
                                                showTrackMenu = false
                                                trackToEdit = track
                                            }
                                        )
                                        DropdownMenuItem(
                                            text = { Text(stringResource(R.string.trim_track)) },
                                            onClick = {
                                                showTrackMenu = false
                                                trackToTrim = track
                                            }
                                        )
                                        DropdownMenuItem(
                                            text = { Text(stringResource(R.string.delete)) },
                                            onClick = {
                                                showTrackMenu = false
                                                trackToDelete = track
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // Fully qualified because this call sits inside a Box scope; the button is
                    // lifted 120 dp to sit above the list's bottom padding.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = showScrollToTop,
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(16.dp)
                            .padding(bottom = 120.dp),
                        enter = fadeIn() + scaleIn(),
                        exit = fadeOut() + scaleOut()
                    ) {
                        // Scrolling runs in the screen's coroutine scope, since
                        // animateScrollToItem suspends.
                        SmallFloatingActionButton(
                            onClick = { coroutineScope.launch { listState.animateScrollToItem(0) } },
                            containerColor = paletteColors.accent
                        ) {
                            Icon(Icons.Default.KeyboardArrowUp, contentDescription = null)
                        }
                    }
                }

                // Each dialog target is copied to a local val so the lambdas below capture a
                // non-null track.
                val trimTarget = trackToTrim
                if (trimTarget != null) {
                    // The dismiss lambda clears trackToTrim; confirming passes the chosen range to
                    // model.trimTrack.
                    AudioTrimmerDialog(trimTarget, { trackToTrim = null }, { trimRange -> model.trimTrack(trimTarget, trimRange) })
                }

                val editTarget = trackToEdit
                if (editTarget != null) {
                    // Saving hands the updated track to the model and closes the dialog.
                    EditTrackDialog(editTarget, model, paletteColors, { trackToEdit = null }) { updated ->
                        model.updateTrack(updated)
                        trackToEdit = null
                    }
                }

                val playlistTarget = trackForPlaylist
                if (playlistTarget != null) {
                    // The confirm slot holds Cancel; a playlist is chosen by tapping a row in the
                    // list.
                    AlertDialog(
                        onDismissRequest = { trackForPlaylist = null },
                        confirmButton = {
                            TextButton(onClick = { trackForPlaylist = null }) {
                                Text(stringResource(R.string.cancel), color = paletteColors.accent)
                            }
                        },
                        title = { Text(stringResource(R.string.add_to_playlist)) },
                        text = {
                            LazyColumn {
                                items(playlists) { playlist ->
                                    Text(
                                        playlist.name,
                                        color = textColor,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable {
                                                // Adds the captured track to the tapped playlist and
                                                // closes the dialog.
                                                model.addTrackToPlaylist(playlist.playlistId, playlistTarget)
                                                trackForPlaylist = null
                                            }
                                            .padding(vertical = 12.dp)
                                    )
                                }
                            }
                        },
                        containerColor = paletteColors.background
                    )
                }

                val deleteTarget = trackToDelete
                if (deleteTarget != null) {
                    // Confirming hands off to DeleteTrackButton, and Cancel or an outside tap only
                    // clears trackToDelete.
                    AlertDialog(
                        onDismissRequest = { trackToDelete = null },
                        confirmButton = {
                            // Clears trackToDelete and starts TrackDeleteRequest: the system prompt
                            // (the track parked in pendingDeleteTrack), or a toast and a rescan.
                            DeleteTrackButton(deleteTarget, coroutineScope, model, deleteLauncher, prefs, trackToDeleteState, pendingDeleteState)()
                        },
                        dismissButton = {
                            TextButton(onClick = { trackToDelete = null }) {
                                Text(stringResource(R.string.cancel), color = paletteColors.accent)
                            }
                        },
                        title = { Text(stringResource(R.string.delete_track), color = textColor) },
                        text = { Text(stringResource(R.string.delete_track_confirm, deleteTarget.title), color = textColor) },
                        containerColor = paletteColors.background
                    )
                }
            }
        }

        // Composed after the branch chain inside the outer Box, so the dialog draws over whichever
        // view is showing.
        if (showCreatePlaylistDialog) {
            // The library page's create-playlist dialog: a name and the tracks to put in it.
            CreatePlaylistScreen(model, tracks, paletteColors) { showCreatePlaylistDialog = false }
        }
    }
}
