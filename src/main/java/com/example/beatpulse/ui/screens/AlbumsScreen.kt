/*
 * Builds album browsing as a two-column grid of albums that switches in place to one album's track
 * list, plus a list for editing a playlist. AlbumsScreen groups the tracks by album and keeps the
 * opened album's name in saveable state. The grid and the track list both render from that
 * grouping, and clearing the name from the header or with system back returns to the grid.
 * AlbumDetailScreen reads a playlist's tracks and name from view model flows and offers reordering
 * and removal on each row.
 */
package com.example.beatpulse.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Album
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.components.rememberAlbumArt
import com.polonio.duwave.R

/** A group row: icon, title and track count; a tap opens the group. */
@JvmName("SourceRow")
@Composable
fun SourceRow(title: String, count: Int, icon: ImageVector, accentColor: Color, textColor: Color, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, contentDescription = null, tint = accentColor, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(6.dp))
        // weight(1f) gives the title all the width left after the icon and the count, so a long
        // title is cut at one line while the count stays at the right edge.
        Text(title, modifier = Modifier.weight(1f), color = textColor, maxLines = 1)
        Text(count.toString(), color = accentColor, fontSize = 13.sp)
    }
}

/**
 * Shows a back button and a one-line title. The chained top padding adds to the vertical one,
 * giving 40 dp above the header and 16 dp below.
 */
@Composable
private fun AlbumsHeader(title: String, textColor: Color, onBack: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .padding(top = 24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // BackIcon returns a composable, which is invoked here as the button's content.
        IconButton(onClick = onBack) { BackIcon(textColor)() }
        Spacer(Modifier.width(8.dp))
        Text(title, color = textColor, style = MaterialTheme.typography.titleLarge, maxLines = 1)
    }
}

/** The cover of a track (its custom cover or embedded art), or the album icon while there is none. */
@Composable
private fun AlbumCover(track: TrackEntity, paletteColors: PaletteColors) {
    val art = rememberAlbumArt(track)
    // aspectRatio(1f) after fillMaxWidth makes the cover a square as wide as its grid cell.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(12.dp))
            .background(paletteColors.surface),
        contentAlignment = Alignment.Center
    ) {
        if (art != null) {
            Image(art, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
        } else {
            Icon(Icons.Default.Album, contentDescription = null, tint = paletteColors.accent, modifier = Modifier.size(48.dp))
        }
    }
}

@Composable
private fun AlbumTrackRow(track: TrackEntity, textColor: Color, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 8.dp)
    ) {
        Text(track.title, color = textColor, maxLines = 1)
        // The artist is drawn at 60% of the text color's alpha and in a smaller font, so it sits
        // below the title in emphasis.
        Text(track.artist, color = textColor.copy(alpha = 0.6f), fontSize = 13.sp, maxLines = 1)
    }
}

/**
 * The album grid: one cell per album name, in AlbumComparator order, with its cover and track
 * count. A tap opens the album's tracks; back returns to the grid.
 */
@Composable
fun AlbumsScreen(
    model: LibraryViewModel,
    tracks: List<TrackEntity>,
    textColor: Color,
    paletteColors: PaletteColors,
    onTrackClick: (TrackEntity, List<TrackEntity>) -> Unit,
    onBack: () -> Unit
) {
    // Only the album name is saved, so the opened album survives recreation and is looked up again
    // in the fresh grouping.
    var openedAlbum by rememberSaveable { mutableStateOf<String?>(null) }
    // groupBy keeps the sorted order of first appearance, so the albums come out sorted.
    val albums = remember(tracks) { tracks.sortedWith(AlbumComparator()).groupBy { it.album } }
    // Copying the delegated property into a local lets the compiler smart-cast it to non-null
    // below.
    val albumName = openedAlbum
    val albumTracks = albumName?.let { albums[it] }
    // If the saved name is not among the current albums, for example after the tracks change, the
    // grid is shown. openedAlbum keeps its value, so the album reopens if it comes back.
    if (albumName == null || albumTracks == null) {
        Column(modifier = Modifier.fillMaxSize()) {
            AlbumsHeader(stringResource(R.string.album), textColor, onBack)
            // The grouping's keys, in the order the grid displays them.
            val names = albums.keys.toList()
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 8.dp, end = 8.dp, bottom = 120.dp)
            ) {
                // Album names are unique as map keys, which the lazy grid requires of item keys.
                items(
                    names.size,
                    key = itemKeyAt(names) { it },
                    contentType = itemContentTypeAt(names, NoContentType)
                ) { index ->
                    val name = names[index]
                    // getValue cannot miss because name comes from the same map. groupBy only
                    // makes non-empty groups, so first() below never throws.
                    val albumList = albums.getValue(name)
                    Column(modifier = Modifier.padding(8.dp)) {
                        // The cover comes from the album's first track in AlbumComparator order.
                        AlbumCover(albumList.first(), paletteColors)
                        SourceRow(name, albumList.size, Icons.Default.Album, paletteColors.accent, textColor) { openedAlbum = name }
                    }
                }
            }
        }
    } else {
        // BackHandler is composed only in this branch. System back closes the album here, and
        // while the grid shows it is left to other handlers.
        BackHandler { openedAlbum = null }
        Column(modifier = Modifier.fillMaxSize()) {
            AlbumsHeader(albumName, textColor) { openedAlbum = null }
            // The 120 dp bottom padding lets the last rows scroll that far above the list's bottom
            // edge.
            LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 120.dp)) {
                // Rows are keyed by track id. A tap passes the tapped track together with the
                // album's whole list in sorted order.
                items(
                    albumTracks.size,
                    key = albumTrackKeyAt(albumTracks) { it.id },
                    contentType = albumTrackContentTypeAt(albumTracks, AlbumTrackNoContentType),
                    itemContent = albumTrackContentAt(albumTracks) { track ->
                        AlbumTrackRow(track, textColor) { onTrackClick(track, albumTracks) }
                    }
                )
            }
        }
    }
}

/**
 * A playlist opened for editing (the edit icon of a playlist's detail list): its tracks in order,
 * each with move up / move down arrows and a remove button.
 */
@Composable
fun AlbumDetailScreen(
    model: LibraryViewModel,
    albumId: Long,
    tracks: List<TrackEntity>,
    textColor: Color,
    paletteColors: PaletteColors,
    onBack: () -> Unit
) {
    // The list starts empty until the playlist flow emits, so the first frame shows no rows.
    val playlistTracks by model.getTracksForPlaylist(albumId).collectAsState(initial = emptyList())
    val playlists by model.playlists.collectAsState()
    // A playlist missing from model.playlists yields an empty title rather than null.
    val title = playlists.firstOrNull { it.playlistId == albumId }?.name.orEmpty()
    // Rebuilt on every recomposition from the current title and tracks, then handed to the move
    // and remove actions.
    val viewData = PlaylistViewData(title, playlistTracks, albumId)
    Column(modifier = Modifier.fillMaxSize()) {
        AlbumsHeader(title, textColor, onBack)
        LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 120.dp)) {
            items(
                playlistTracks.size,
                key = itemKeyAt(playlistTracks) { it.id },
                contentType = itemContentTypeAt(playlistTracks, NoContentType),
                itemContent = itemContentAt(playlistTracks) { track ->
                    val index = playlistTracks.indexOf(track)
                    // The LazyItemScope receiver is captured here so it can be passed explicitly
                    // to the lambda that moveButtonsContent returns.
                    val itemScope = this
                    Row(
                        modifier = Modifier.padding(start = 24.dp, end = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(track.title, modifier = Modifier.weight(1f), color = textColor, maxLines = 1)
                        // The first row has nothing above it and the last nothing below.
                        moveButtonsContent(
                            onMoveUp = { i -> if (i > 0) MoveTrackAction(playlistTracks, i, model, viewData, track, 0).invoke() },
                            onMoveDown = { i -> if (i < playlistTracks.size - 1) MoveTrackAction(playlistTracks, i, model, viewData, track, 1).invoke() }
                        )(itemScope, index)
                        // The remove action gets the same view data and this row's track.
                        IconButton(onClick = PlaylistTrackAction(model, viewData, track) as () -> Unit) {
                            Icon(Icons.Default.Delete, contentDescription = null, tint = paletteColors.accent)
                        }
                    }
                }
            )
        }
    }
}
