/*
 * Builds the main screen's bottom bar: the entries of tabs drawn over a translucent black
 * container, with the selected tab tinted by the accent colour. The longer overload forwards to
 * BottomNavigationBarWithPlayer, which stacks the mini player above the tab bar. Tapping the mini
 * player selects index 2, so the order of tabs and that constant must agree.
 */
package com.example.beatpulse.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LibraryMusic
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.media3.common.Player
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors
import com.polonio.duwave.R

/**
 * The order matters: each pair's position is the index passed to onItemSelected and compared with
 * selectedIndex.
 */
private val tabs = listOf(
    Icons.Filled.Home to R.string.nav_home,
    Icons.Filled.LibraryMusic to R.string.library,
    Icons.Filled.PlayCircle to R.string.nav_player,
)

/** The tab bar of the main screen: 0 library home, 1 library, 2 player. */
@JvmName("BottomNavigationBar")
@Composable
fun BottomNavigationBar(
    selectedIndex: Int,
    onItemSelected: (Int) -> Unit,
    accentColor: Color,
    preferences: PreferencesManager,
    visible: Boolean
) {
    // When visible turns false, the bar animates out and its items leave the composition after the
    // exit animation.
    AnimatedVisibility(visible) {
        NavigationBar(containerColor = Color.Black.copy(alpha = 0.6f)) {
            // Each pair destructures into an icon and a string resource id, which stringResource
            // resolves at every composition. Unselected items use white at 0.7 alpha whatever the
            // accent is.
            tabs.forEachIndexed { index, (icon, label) ->
                NavigationBarItem(
                    selected = selectedIndex == index,
                    onClick = { onItemSelected(index) },
                    icon = { Icon(icon, contentDescription = null) },
                    label = { Text(stringResource(label)) },
                    colors = NavigationBarItemDefaults.colors(
                        selectedIconColor = accentColor,
                        selectedTextColor = accentColor,
                        indicatorColor = accentColor.copy(alpha = 0.2f),
                        unselectedIconColor = Color.White.copy(alpha = 0.7f),
                        unselectedTextColor = Color.White.copy(alpha = 0.7f)
                    )
                )
            }
        }
    }
}

/** The tab bar under the mini player; the mini player opens the player page and its button plays or pauses. */
@JvmName("BottomNavigationBar")
@Composable
fun BottomNavigationBar(
    selectedIndex: Int,
    onItemSelected: (Int) -> Unit,
    track: TrackEntity?,
    isPlaying: Boolean,
    accentColor: Color,
    palette: PaletteColors,
    styleIndex: Int,
    preferences: PreferencesManager,
    player: Player?,
    onPlayerAction: () -> Unit
) = BottomNavigationBarWithPlayer(
    selectedIndex, onItemSelected, track, isPlaying, accentColor, palette, styleIndex, preferences, player, onPlayerAction
)

/**
 * Puts the mini player above the tab bar in one column. The tab callback is named onClick here and
 * is shared by both.
 */
@JvmName("BottomNavigationBarWithPlayer")
@Composable
fun BottomNavigationBarWithPlayer(
    selectedIndex: Int,
    onClick: (Int) -> Unit,
    track: TrackEntity?,
    isPlaying: Boolean,
    accentColor: Color,
    palette: PaletteColors,
    styleIndex: Int,
    preferences: PreferencesManager,
    player: Player?,
    onAction: () -> Unit
) {
    Column {
        // The mini player's tap handler sends tab index 2, the player, through the same onClick
        // the tabs use. onAction goes to the mini player's own button.
        MiniPlayer(track, isPlaying, accentColor, palette, styleIndex, player, { onClick(2) }, onAction)
        // visible is fixed at true, so in this layout the tab bar never hides.
        BottomNavigationBar(selectedIndex, onClick, accentColor, preferences, true)
    }
}
