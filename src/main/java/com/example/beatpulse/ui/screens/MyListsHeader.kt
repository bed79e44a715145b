/*
 * Draws the header for the lists section of a lazy list. It shows a 16 dp spacer, then a bold
 * medium title from string resources in the given color.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.polonio.duwave.R

class MyListsHeader(private val color: Color) : @Composable ((LazyItemScope) -> Unit) {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // Leaves space above the title, apart from the title's own 8 dp vertical padding.
        Spacer(Modifier.height(16.dp))
        Text(stringResource(R.string.my_lists), Modifier.padding(horizontal = 24.dp, vertical = 8.dp), color = color, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold))
    }
}
