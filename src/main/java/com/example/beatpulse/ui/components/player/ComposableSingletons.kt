/*
 * Holds fixed composable lambdas in an object, so each one is built once when the object
 * initializes and every read returns that same instance. They are slot contents for different
 * receivers: plain `() -> Unit`, `AnimatedContentScope` taking a nullable bitmap,
 * `AnimatedVisibilityScope`, and `RowScope`. They share no state. The text lambdas read string
 * resources each time they compose, so their wording follows the current configuration.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

// Shared composable lambdas used by the player screen.
internal object ComposableSingletons {
    /**
     * Points at the nested object, so both names reach the same lambdas.
     */
    val PlayerScreenKt = PlayerScreenEntries

    object PlayerScreenEntries {
        /**
         * Emits nothing, for slots that must be given content but should stay empty.
         */
        val emptyContent: @Composable () -> Unit = {}

        /**
         * The bitmap is the animated target state; when it is null nothing is drawn, so the area
         * stays blank rather than showing a placeholder.
         */
        val coverImage: @Composable AnimatedContentScope.(ImageBitmap?) -> Unit = { bitmap ->
            if (bitmap != null) {
                Image(
                    bitmap = bitmap,
                    contentDescription = "Album Art",
                    modifier = Modifier.fillMaxSize()
                )
            }
        }

        /**
         * Covers the whole area with a 40% black scrim and centers a 64dp white play icon,
         * matching the `AnimatedVisibility` content receiver.
         */
        val pausedOverlay: @Composable AnimatedVisibilityScope.() -> Unit = {
            androidx.compose.foundation.layout.Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.4f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Filled.PlayArrow,
                    contentDescription = "Paused",
                    modifier = Modifier.size(64.dp),
                    tint = Color.White
                )
            }
        }

        /**
         * This icon and the next two share a 28dp gray style, but each is defined separately, so
         * changing one leaves the others as they are.
         */
        val audioEffectsIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Filled.Star,
                contentDescription = "Audio Effects",
                modifier = Modifier.size(28.dp),
                tint = Color.Gray
            )
        }

        val editTrackIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Filled.Edit,
                contentDescription = "Edit Track",
                modifier = Modifier.size(28.dp),
                tint = Color.Gray
            )
        }

        val moreOptionsIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Filled.MoreVert,
                contentDescription = "More Options",
                modifier = Modifier.size(28.dp),
                tint = Color.Gray
            )
        }

        val customText: @Composable () -> Unit = { Text(stringResource(com.polonio.duwave.R.string.custom), color = Color.White) }

        /**
         * The `RowScope` receiver lets this lambda, like `chooseCoverLabel`, fill row-based slots
         * such as button content.
         */
        val cancelText: @Composable RowScope.() -> Unit = { Text(stringResource(com.polonio.duwave.R.string.cancel), color = Color.Gray) }

        val titleLabel: @Composable () -> Unit = { Text(stringResource(com.polonio.duwave.R.string.title), color = Color.Gray) }

        val artistLabel: @Composable () -> Unit = { Text(stringResource(com.polonio.duwave.R.string.artist), color = Color.Gray) }

        val albumLabel: @Composable () -> Unit = { Text(stringResource(com.polonio.duwave.R.string.album), color = Color.Gray) }

        val chooseCoverLabel: @Composable RowScope.() -> Unit = { Text(stringResource(com.polonio.duwave.R.string.choose_cover)) }
    }
}
