/*
 * Draws one category row for the key at index and wires its click to open that key's songs as a
 * playlist. It looks up the key's tracks, picks the icon and title from mode, and passes them to
 * loweredSourceRow with the palette's primary color. The click handler is a remembered
 * CategoryItemClickAction that is rebuilt only when its inputs change.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Album
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector

import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.ui.components.PixelIcons

internal class CategoryItemRow(
    private val items : List<String>,
    private  val itemsByKey : Map<String,List<TrackEntity>>,  // songs per category key
    private val  mode : Int,
    private  val  variant : Int,     // with mode 2, value 8 selects the pixel icon
    private val  palette : PaletteColors,
    private val      accentColor : Long,
     private  val onClick : (PlaylistViewData)->Unit) : (LazyItemScope, Int, Composer, Int) -> Unit {

        override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
            var dirty = changed
            // When the caller has not marked scope, the composer is asked: it records 4 if scope
            // changed and 2 if not. The index check below records 32 or 16 the same way.
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(scope)) 4 else 2) or changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(index)) 32 else 16)
            }
            // Skips only when dirty masked with 0x93 is 146, which needs the marks 2 and 16, bit
            // 0x80 from changed, and a composer that allows skipping; with changed = 0 the row
            // always draws.
            if ((dirty and 0x93) != 146 || !composer.skipping) {

                val item = items[index]
                composer.startReplaceGroup(203997410)

                // A key missing from itemsByKey gives an empty list, so the row shows a count of
                // 0.
                val categorySongs = itemsByKey[item].orEmpty()
                val icon: ImageVector =  when (mode) {
                        0 -> Icons.Filled.Person
                        1 -> Icons.Filled.Album
                        2 -> if (variant == 8) PixelIcons.TuneIcon else Icons.Filled.Folder
                        else -> Icons.Filled.Folder
                    }
                // Mode 2 shows only the text after the last '/': "Music/Rock" gives "Rock", while
                // "Music/" gives an empty name, which the next line shows as "Desconocido".
                val displayName = if(mode == 2) item.substringAfterLast('/') else item
                val title = displayName.ifEmpty { "Desconocido" }
                val count = categorySongs.size
                val color = palette.primary

                // Reuse the click action while its inputs are unchanged
                composer.startReplaceGroup(-547584822)
                // Uses or instead of || so every comparison runs on each pass and each stored
                // value stays current; changedInstance compares the song list by identity.
                val invalid = composer.changed(onClick) or composer.changed(displayName) or composer.changedInstance(categorySongs)
                val anyChanged = composer.changed(mode) or invalid or composer.changed(item)
                var action = composer.rememberedValue()
                if (anyChanged || action == Composer.Empty) {
                    // filterValue keeps the raw key, not displayName, and filterType receives mode.
                    action = CategoryItemClickAction(
                        callback = onClick,
                        name = displayName ,
                        songs = categorySongs,
                        filterType=mode,
                        filterValue = item,
                        )
                    composer.updateRememberedValue(action)
                }
                @Suppress("UNCHECKED_CAST")
                val onItemClick = action as () -> Unit
                composer.endReplaceGroup()
                loweredSourceRow(title, count, icon, color, accentColor, onItemClick, composer, 0)
                // Closes the outer group, because each start call must be paired with its end.
                composer.endReplaceGroup()
            } else {
                composer.skipToGroupEnd()
            }
        }

}
