/*
 * Shows a short pill-shaped message near the top of the screen whenever text is non-null, and
 * calls onDismiss two seconds after each new message. Visibility follows the text parameter alone,
 * so the caller owns the state: the banner stays up until the caller passes null, and auto-hide
 * works only if onDismiss leads to that.
 */
package com.example.beatpulse.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/**
 * Animated style notification overlay shown at the top of the screen.
 *
 * Auto-dismisses after 2 seconds.
 */
@Composable
fun StyleNotificationOverlay(
    text: String?,
    onDismiss: () -> Unit,
) {
    Box(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        // Auto-dismiss after 2s
        LaunchedEffect(text) {
            // The effect is keyed on text, so a new message cancels the pending delay and starts a
            // fresh 2000 ms timer. A change to null also restarts the effect, but then it does
            // nothing.
            if (text != null) {
                delay(2000)
                onDismiss()
            }
        }

        // The banner slides down from one full height above its slot as it enters, and slides down
        // by its full height as it exits, fading both ways on the same medium-low spring.
        AnimatedVisibility(
            visible = text != null,
            enter = fadeIn() + slideInVertically(
                spring(stiffness = Spring.StiffnessMediumLow, visibilityThreshold = IntOffset.VisibilityThreshold)
            ) { -it },
            exit = fadeOut() + slideOutVertically(
                spring(stiffness = Spring.StiffnessMediumLow, visibilityThreshold = IntOffset.VisibilityThreshold)
            ) { it }
        ) {
            Box(
                Modifier
                    .padding(top = 48.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .background(Color.Black.copy(alpha = 0.85f))
                    .padding(horizontal = 24.dp, vertical = 12.dp)
            ) {
                // After text becomes null, this content is still composed while the exit animation
                // runs, so the elvis gives Text a non-null value.
                Text(
                    text = text ?: "",
                    color = Color.White,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
                )
            }
        }
    }
}
