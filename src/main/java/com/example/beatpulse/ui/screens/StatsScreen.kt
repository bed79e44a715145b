/*
 * Builds the statistics screen as a lazy column of sections that fade and slide in one after
 * another. Most parts here take a Composer and changed bits. card opens a restart group with a
 * fixed key, runs a @Composable body through composable, and registers a restart function object
 * so the group can run again alone. StatsScreen enters StatsPreferenceSection, which gets the
 * StatsViewModel, sets the shared visible flag and loads stats. It then fills the list with item
 * objects that each place a card inside AnimatedSection. The file-wide suppression covers the
 * unchecked casts this form needs.
 */
@file:Suppress("UNCHECKED_CAST")

package com.example.beatpulse.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.beatpulse.data.ArtistStats
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors
import com.polonio.duwave.R

/** Calls [body] with the composer of a lowered piece, which cannot call a composable itself. */
internal fun composable(composer: Composer?, body: @Composable () -> Unit) {
    (body as Any as Function2<Composer, Int, Unit>).invoke(composer!!, 0)
}

/** The lowered shape of a card: [body] in a restart group that [restart] runs again. */
private fun card(composer: Composer, key: Int, restart: Function2<*, *, *>, body: @Composable () -> Unit) {
    // The body runs with the composer this call returns. The key must be the same on every run so
    // the group is matched with its earlier content.
    val c = composer.startRestartGroup(key)
    composable(c, body)
    // endRestartGroup returns null when the body read no state; otherwise the restart function is
    // stored so a state change can rerun this card alone. The cast assumes every restart object
    // takes a Composer and an Int.
    c.endRestartGroup()?.updateScope(restart as (Composer, Int) -> Unit)
}

/** A lowered piece as the body of a lazy-list item, wrapped the way the compiler wraps a lambda. */
private fun <T> lowered(key: Int, piece: Any): T = composableLambdaInstance(key, true, piece) as T

/** A string for a lowered piece, read with its composer. */
@OptIn(InternalComposeApi::class)
internal fun statsString(id: Int, composer: Composer): String = composer.consume(LocalContext).getString(id)

/** The stats view: totals, counts, top artists, songs and albums, favorites. */
@Composable
fun StatsScreen(palette: PaletteColors, prefs: PreferencesManager) =
    StatsPreferenceSection(palette, prefs, currentComposer, 0)

/** StatsScreen lowered; StatsPreferenceComposable is its restart lambda. */
fun StatsPreferenceSection(palette: PaletteColors, prefs: PreferencesManager, composer: Composer, changed: Int) =
    card(composer, 0x5747, StatsPreferenceComposable(palette, prefs, changed, 0)) {
        // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so
        // recompositions keep the same one.
        val viewModel: StatsViewModel = viewModel()
        val statsState = viewModel.state
        // Starts false so AnimatedVisibility sees it change to true and plays the enter
        // animations.
        val visible = remember { mutableStateOf(false) }
        LaunchedEffect(viewModel) {
            // Set before loadStats so the sections start animating without waiting for the load.
            visible.value = true
            viewModel.loadStats()
        }
        // The flag is passed to most items as MutableState<Any>, and sectionVisible casts its
        // value back to Boolean. Some items take it with its own type.
        val section = visible as MutableState<Any>
        // Read here to size the items block, so a new top-tracks list reruns this body.
        val topTracks = statsState.value.topTracks
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Items are given no lazy-list key, so they are matched by position. The number passed
            // to lowered is the key of the wrapped lambda.
            item(content = lowered(0x5700, StatsTitleItem(section, viewModel, palette)))
            item(content = lowered(0x5702, StatsHeaderItem(section, palette)))
            item(content = lowered(0x5703, StatsTotalsItem(section, palette, statsState)))
            item(content = lowered(0x5704, StatsCountsItem(section, palette, statsState)))
            item(content = lowered(0x5705, TopArtistsHeaderItem(section, palette)))
            item(content = lowered(0x5706, ChartSection(visible, palette, statsState)))
            item(content = lowered(0x5707, TopSongsItem(visible, palette)))
            // One item per top track. Each call gets its index, and TrackItemsContent is built
            // with the same list that sets the count.
            items(topTracks.size, itemContent = lowered(0x5708, TrackItemsContent(topTracks, visible, palette, statsState)))
            item(content = lowered(0x5709, TopAlbumsItem(visible, palette)))
            item(content = lowered(0x570A, TopAlbumsListItem(section, palette, statsState)))
            item(content = lowered(0x570B, FavoritesHeaderItem(section, palette)))
            item(content = lowered(0x570C, FavoritesListItem(section, palette, statsState)))
        }
    }

/** Whether the sections are shown yet (the screen sets it once it has started). */
internal fun sectionVisible(state: MutableState<Any>): Boolean = state.value as Boolean

/** A section that fades and slides in [delayMillis] after [visible] turns true; [content] is a lowered piece. */
@Composable
fun AnimatedStatsItem(visible: Boolean, delayMillis: Int, content: Any) {
    // The fade and the slide both last 500 ms and start after delayMillis. The slide begins a
    // quarter of the content's height lower, so a 400 px section starts 100 px down. The content
    // is invoked as a function of composer and changed bits, with 0.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(tween(500, delayMillis)) + slideInVertically(tween(500, delayMillis)) { it / 4 }
    ) {
        (content as Function2<Composer, Int, Any?>)(currentComposer, 0)
    }
}

/** AnimatedStatsItem lowered, for the section items. */
fun AnimatedSection(visible: Boolean, delayMs: Int, content: ComposableLambda, composer: Composer, changed: Int): Unit =
    card(composer, 0x5710, { c: Composer, _: Int ->
        AnimatedSection(visible, delayMs, content, c, changed or 1)
    }) { AnimatedStatsItem(visible, delayMs, content) }

/** The refresh button's icon. */
internal class StatsRefreshIcon(val palette: PaletteColors) : Function2<Composer, Int, Unit> {
    /**
     * The icon's description comes from a string resource, read through the composer this object
     * is invoked with.
     */
    override fun invoke(composer: Composer, changed: Int) = composable(composer) {
        Icon(Icons.Filled.Refresh, stringResource(R.string.stats_refresh), tint = palette.accent)
    }
}

/**
 * Clip comes before background so the fill is rounded, and padding comes after it so the space is
 * inside the fill. Merged semantics make the card's texts one node for accessibility.
 */
@Composable
private fun StatsCardBox(palette: PaletteColors, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Box(
        modifier
            .clip(RoundedCornerShape(16.dp))
            .background(palette.surface.copy(alpha = 0.7f))
            .padding(16.dp)
            .semantics(mergeDescendants = true) {}
    ) { content() }
}

/**
 * A value over its label; the caller's modifier sets the width, such as an equal weight in a row.
 */
@Composable
private fun StatTile(value: String, label: String, palette: PaletteColors, modifier: Modifier) {
    StatsCardBox(palette, modifier) {
        Column {
            Text(value, color = palette.accent, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
            Text(label, color = palette.textColor.copy(alpha = 0.7f), style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * Draws directly with the given composer, without a restart group of its own.
 */
fun StatsHeaderCard(palette: PaletteColors, composer: Composer, changed: Int) = composable(composer) {
    // A gradient from primary to tertiary across the full width, with an icon and the header text
    // centered vertically.
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(Brush.horizontalGradient(listOf(palette.primary, palette.tertiary)))
            .padding(20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(Icons.Filled.BarChart, null, tint = palette.textColor)
        Spacer(Modifier.width(12.dp))
        Text(stringResource(R.string.stats_header), color = palette.textColor, style = MaterialTheme.typography.titleMedium)
    }
}

/** Total plays and listening time; StatsDurationCard is the same card, duration first. */
fun TotalsCard(totalPlays: Int, totalDuration: Long, palette: PaletteColors, composer: Composer, changed: Int) =
    card(composer, 0x5711, StatsDurationComposable(totalDuration, totalPlays, palette, changed)) {
        // Equal weights split the row in half between plays and listening time.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            StatTile(totalPlays.toString(), stringResource(R.string.stats_total_plays), palette, Modifier.weight(1f))
            StatTile(formatListeningTime(totalDuration), stringResource(R.string.stats_listening_time), palette, Modifier.weight(1f))
        }
    }

/**
 * Puts the arguments back in TotalsCard order: StatsDurationCard(7_200_000, 5, …) draws 5 plays
 * and 2 h 0 min.
 */
fun StatsDurationCard(duration: Long, count: Int, palette: PaletteColors, composer: Composer, changed: Int) =
    TotalsCard(count, duration, palette, composer, changed)

/** Milliseconds as hours and minutes. */
internal fun formatListeningTime(ms: Long): String {
    // Integer division drops the seconds: 59_999 ms gives 0 min and 5_430_000 ms gives 90 min.
    val minutes = ms / 60_000
    // From 60 minutes on, the text shows hours and the leftover minutes: 90 gives "1 h 30 min",
    // and exactly 60 gives "1 h 0 min".
    return if (minutes >= 60) "${minutes / 60} h ${minutes % 60} min" else "$minutes min"
}

/**
 * The JVM sees this as StatsCountCard, while Kotlin code calls it CountsCard.
 */
@JvmName("StatsCountCard")
fun CountsCard(trackCount: Int, artistCount: Int, albumCount: Int, palette: PaletteColors, composer: Composer, changed: Int) =
    card(composer, 0x5712, StatsCountComposable(trackCount, artistCount, albumCount, palette, changed)) {
        // Three equal weights split the row in thirds, in the order tracks, artists, albums.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            StatTile(trackCount.toString(), stringResource(R.string.stats_tracks), palette, Modifier.weight(1f))
            StatTile(artistCount.toString(), stringResource(R.string.stats_artists), palette, Modifier.weight(1f))
            StatTile(albumCount.toString(), stringResource(R.string.stats_albums), palette, Modifier.weight(1f))
        }
    }

/**
 * Named StatsIconHeader on the JVM; the body draws StatsSectionHeader inside a restart group.
 */
@JvmName("StatsIconHeader")
fun SectionHeader(icon: ImageVector, title: String, palette: PaletteColors, composer: Composer, changed: Int) =
    card(composer, 0x5713, StatsIconComposable(icon, title, palette, changed)) { StatsSectionHeader(icon, title, palette) }

@Composable
fun StatsSectionHeader(icon: ImageVector, title: String, colors: PaletteColors) {
    Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, null, tint = colors.accent)
        Spacer(Modifier.width(8.dp))
        Text(title, color = colors.textColor, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
    }
}

/**
 * The message each list or chart shows when it has nothing to draw.
 */
@Composable
private fun EmptyStats(palette: PaletteColors) =
    Text(stringResource(R.string.stats_empty), color = palette.textColor.copy(alpha = 0.6f))

/** A ranked row: position, title, subtitle and a bar of [fraction]. */
@Composable
private fun RankRow(position: Int, title: String, subtitle: String, fraction: Float, palette: PaletteColors) {
    StatsCardBox(palette, Modifier.fillMaxWidth()) {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("#$position", color = palette.accent, fontWeight = FontWeight.Bold)
                Spacer(Modifier.width(12.dp))
                // Weight 1 gives the texts the rest of the row, so a long title is cut to one line
                // with an ellipsis.
                Column(Modifier.weight(1f)) {
                    Text(title, color = palette.textColor, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    Text(subtitle, color = palette.textColor.copy(alpha = 0.6f), style = MaterialTheme.typography.bodySmall)
                }
            }
            Spacer(Modifier.height(8.dp))
            // The fraction is clamped to 0.02..1, so a row with no plays still shows a short bar
            // and a value above the maximum fills the width. For example, 0/40 draws at 2 % and
            // 50/40 at 100 %.
            Box(Modifier.fillMaxWidth(fraction.coerceIn(0.02f, 1f)).height(4.dp).clip(RoundedCornerShape(2.dp)).background(palette.accent))
        }
    }
}

/** The top albums, each with its plays. */
fun TopEntriesList(entries: List<Pair<String, Int>>, palette: PaletteColors, composer: Composer, changed: Int) = composable(composer) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The message is shown for an empty list, and the loop below then draws nothing.
        if (entries.isEmpty()) EmptyStats(palette)
        // The first entry's value is the scale, so entries are expected in falling order. With
        // [(A, 40), (B, 10)], B's bar is 10/40 = 0.25. An empty list falls back to 1.
        val max = entries.firstOrNull()?.second ?: 1
        // Entries go in list order; StatsTextItem turns index 0 into position 1.
        entries.forEachIndexed { index, (label, value) -> StatsTextItem(index, label, value, max, palette, currentComposer, 0) }
    }
}

fun StatsTextItem(index: Int, label: String, value: Int, maxValue: Int, palette: PaletteColors, composer: Composer, changed: Int) =
    card(composer, 0x5714, StatsScreenTextComposable(index, label, value, maxValue, palette, changed)) {
        // maxOf(maxValue, 1) keeps a zero maximum from dividing by zero. value both picks the
        // plural form and fills it in.
        RankRow(index + 1, label, pluralStringResource(R.plurals.stats_plays, value, value), value.toFloat() / maxOf(maxValue, 1), palette)
    }

@Composable
fun TopTrackRow(track: TrackEntity, position: Int, maxPlayCount: Int, colors: PaletteColors) =
    StatsTrackItem(track, position, maxPlayCount, colors, currentComposer, 0)

fun StatsTrackItem(track: TrackEntity, position: Int, maxPlayCount: Int, palette: PaletteColors, composer: Composer, changed: Int) =
    card(composer, 0x5715, StatsTrackComposable(track, position, maxPlayCount, palette, changed)) {
        // Artist name, a middle dot, then the play count in its plural form.
        val subtitle = "${track.artist} · " + pluralStringResource(R.plurals.stats_plays, track.playCount, track.playCount)
        // Unlike StatsTextItem, position is used as given. The bar is playCount over the maximum,
        // which is at least 1.
        RankRow(position, track.title, subtitle, track.playCount.toFloat() / maxOf(maxPlayCount, 1), palette)
    }

/**
 * Favorites are listed without ranks or bars, each as a heart icon beside the title and artist.
 */
fun FavoritesList(list: List<TrackEntity>, palette: PaletteColors, composer: Composer, changed: Int) = composable(composer) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (list.isEmpty()) EmptyStats(palette)
        list.forEach { track ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Filled.Favorite, null, tint = palette.tertiary)
                Spacer(Modifier.width(12.dp))
                Column {
                    Text(track.title, color = palette.textColor, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    Text(track.artist, color = palette.textColor.copy(alpha = 0.6f), style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}

/** The top artists as bars of their plays. */
@Composable
fun TrendChart(points: List<ArtistStats>, colors: PaletteColors) {
    StatsCardBox(colors, Modifier.fillMaxWidth()) {
        if (points.isEmpty()) EmptyStats(colors)
        // The tallest bar belongs to the highest totalPlays. An empty list or a zero maximum gives
        // 1, so there is no division by zero.
        val max = maxOf(points.maxOfOrNull { it.totalPlays } ?: 1, 1)
        // Bars are at most 120 dp in this 180 dp row, which leaves height for the count above and
        // the name below.
        Row(Modifier.fillMaxWidth().height(180.dp), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Bottom) {
            // Each artist gets an equal-width column whose content sits at the bottom, so the bars
            // share a baseline.
            points.forEach { point ->
                Column(Modifier.weight(1f).fillMaxHeight(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Bottom) {
                    Text(point.totalPlays.toString(), color = colors.textColor, style = MaterialTheme.typography.bodySmall)
                    // Bar height scales 120 dp by the artist's share of the maximum: 20 plays out
                    // of 50 gives 48 dp.
                    Box(
                        Modifier.width(24.dp).height(120.dp * point.totalPlays / max)
                            .clip(RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp))
                            .background(Brush.verticalGradient(listOf(colors.accent, colors.primary)))
                    )
                    Text(point.artist, color = colors.textColor, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }
}
