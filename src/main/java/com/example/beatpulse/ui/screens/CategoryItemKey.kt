package com.example.beatpulse.ui.screens

// Category list items have no explicit key.

internal class CategoryItemKey :  (Any?)-> Any?{
    /**
     * Every item maps to null, so no item carries a key of its own.
     */
    override fun invoke(item: Any? ): Any? = null
}
