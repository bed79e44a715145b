/*
 * Lays out two full-width support cards stacked 12 dp apart, each a clickable row with a 32 dp
 * icon beside a bold title and a smaller description. Every constructor value is captured once and
 * read while composing. The accent colour state tints each card's background, the
 * infinite-transition animation state colours both icons and both titles, and the fixed textColor
 * styles the descriptions. A tap on either card goes to a SupportLinkClick built from the same
 * context and linkState, and the two differ only by index 0 or 1. Because animationState.value is
 * read inside invoke, composition reruns on each animation frame, so the icon and title colours
 * follow the transition.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.polonio.duwave.R

internal class PlayerScreenCardsContent(private val context: android.content.Context, private val accentColorState: State<Color>, private val linkState: MutableState<Boolean>, private val animationState: InfiniteTransition.TransitionAnimationState<Color, AnimationVector4D>, private val textColor: Color) : @Composable () -> Unit {
    @Composable override fun invoke() {
        Column(
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            modifier = Modifier
                        )
        {

                            // The click handler is remembered with context as its only key, so it
                            // is rebuilt only when context changes. A different linkState passed
                            // in later, with the same context, would not reach a handler that is
                            // already remembered.
                            Card(
                                onClick = remember(context) { SupportLinkClick(context, linkState, 0) },
                                modifier = Modifier.fillMaxWidth(),
                                colors = CardDefaults.cardColors(containerColor = themeColor(accentColorState).copy(alpha = 0.15f))
                            ) {
                                Row(
                                    modifier = Modifier.padding(16.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // A null contentDescription leaves the icon out of
                                    // accessibility announcements, and the title text beside it
                                    // carries the meaning.
                                    Icon(
                                        painter = painterResource(R.drawable.ic_kofi),
                                        contentDescription = null,
                                        modifier = Modifier.size(32.dp),
                                        tint = animationState.value
                                    )
                                    // This leaves a 16 dp horizontal gap between the icon and the
                                    // text. The 4 dp Spacer below keeps the title and description
                                    // close together, while the cards themselves stay 12 dp apart.
                                    Spacer(modifier = Modifier.width(16.dp))
                                    Column {
                                        Text(
                                            text = stringResource(R.string.support_kofi_title),
                                            color = animationState.value,
                                            fontWeight = FontWeight.Bold
                                        )
                                        Spacer(modifier = Modifier.height(4.dp))
                                        Text(
                                            text = stringResource(R.string.support_kofi_desc),
                                            color = textColor,
                                            style = MaterialTheme.typography.bodyMedium
                                        )
                                    }
                                }
                            }


                            // Same layout as the first card, but the background takes
                            // accentColorState.value directly instead of going through themeColor,
                            // again at 15 percent alpha, and the click passes index 1.
                            Card(
                                onClick = remember(context) { SupportLinkClick(context, linkState, 1) },
                                modifier = Modifier.fillMaxWidth(),
                                colors = CardDefaults.cardColors(containerColor = accentColorState.value.copy(alpha = 0.15f))
                            ) {
                                Row(
                                    modifier = Modifier.padding(16.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Icon(
                                        painter = painterResource(R.drawable.ic_patreon),
                                        contentDescription = null,
                                        modifier = Modifier.size(32.dp),
                                        tint = animationState.value
                                    )
                                    Spacer(modifier = Modifier.width(16.dp))
                                    Column {
                                        Text(
                                            text = stringResource(R.string.support_patreon_title),
                                            color = animationState.value,
                                            fontWeight = FontWeight.Bold
                                        )
                                        Spacer(modifier = Modifier.height(4.dp))
                                        Text(
                                            text = stringResource(R.string.support_patreon_desc),
                                            color = textColor,
                                            style = MaterialTheme.typography.bodyMedium
                                        )
                                    }
                                }
                            }

        }
    }
}
