/*
 * Shows the support dialog title in the current color of an infinite transition. Because the
 * animated value is read during composition, the text recomposes as the color changes.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.polonio.duwave.R

@Composable
fun PlayerTitleContent(colorAnimation: InfiniteTransition.TransitionAnimationState<Color, AnimationVector4D>) {
    Text(
        stringResource(R.string.support_dialog_title),
        color = colorAnimation.value
    )
}
