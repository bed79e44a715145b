/*
 * Draws the support card body: the ic_github icon next to a bold title and a description. The icon
 * and title take their color from a running infinite animation, while the description uses the
 * given text color. Because colorAnimation.value is read here, the content recomposes as the
 * animation advances.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.polonio.duwave.R

@Composable
fun ColumnScope.PlayerSupportCardContent(
    colorAnimation: InfiniteTransition.TransitionAnimationState<Color, AnimationVector4D>,
    textColor: Color
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(16.dp)
    ) {
        // The null content description makes accessibility services treat the icon as decorative.
        Icon(
            painter = painterResource(id = R.drawable.ic_github),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = colorAnimation.value
        )
        // This 16 dp gap between the icon and the text column matches the row padding.
        Spacer(modifier = Modifier.width(16.dp))
        Column {
            Text(
                stringResource(R.string.support_ideas_title),
                color = colorAnimation.value,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The description uses the fixed textColor and body style, so only the icon and title
            // change color.
            Text(
                stringResource(R.string.support_ideas_desc),
                color = textColor,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
