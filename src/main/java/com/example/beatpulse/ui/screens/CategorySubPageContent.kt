/*
 * Turns a map of category names to track lists into lazy list items, one per key, as a function
 * object that a lazy list builder calls with its scope. Item order follows the map's key order,
 * taken once as a list that the key, content-type and row lambdas all share.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.components.ListKeyAndFormatLambda

// Fills the category sub-page with one item per category key.
class CategorySubPageContent(
    val categories: Map<String, List<TrackEntity>>,
    val columns: Int,
    val spacing: Int,
    val palette: PaletteColors,
    val accentColor: Long,
    val onItemClick: (PlaylistViewData) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Taking the keys once makes index i name the same category in all three lambdas, and an
        // empty map produces zero items.
        val keys = categories.keys.toList()
        scope.items(
            keys.size,
            CategoryItemContent(ListKeyAndFormatLambda(11), keys) as (Int) -> Any,
            CategoryItemType(keys),
            asComposable(composableLambdaInstance(
                802480018,
                true,
                CategoryItemRow(keys, categories, columns, spacing, palette, accentColor, onItemClick)
            ))
        )
    }
}
