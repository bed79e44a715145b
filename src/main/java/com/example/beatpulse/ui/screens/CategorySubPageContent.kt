package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.components.ComponentDispatchFunction

// Fills the category sub-page with one item per category key.
class CategorySubPageContent(
    val categories: Map<Any, Any>,
    val columns: Int,
    val spacing: Int,
    val palette: PaletteColors,
    val accentColor: Long,
    val onItemClick: (Any) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The keys are copied to a list once so the count, key, content type and content all use
        // one order. An empty map adds no items.
        val keys = categories.keys.toList()
        scope.a(
            keys.size,
            CategorySubPageItemKey(ComponentDispatchFunction(11), keys),
            CategorySubPageItemContentType(keys),
            ComposableLambdaImpl(
                802480018,
                CategorySubPageItemContent(keys, categories, columns, spacing, palette, accentColor, onItemClick),
                true
            )
        )
    }
}
