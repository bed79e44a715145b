/*
 * Shows the search placeholder text, choosing the online or local wording from a flag fixed when
 * the object is built.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.polonio.duwave.R

internal class SearchingLabel(
    private val searching: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke(){
                    Text(
                        if (searching) androidx.compose.ui.res.stringResource(id = R.string.search_online_dots) else  androidx.compose.ui.res.stringResource(id = R.string.search_dots),
                        color = Color.Unspecified
                    )
                }
}
