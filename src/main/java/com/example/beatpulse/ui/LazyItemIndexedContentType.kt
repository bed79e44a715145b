/*
 * Gives a lazy list a per-index content type. The index must be a Number and is bounds-checked
 * against items, but the result is always null.
 */
package com.example.beatpulse.ui

// Per-index content type for items(): looks the item up and gives no content type
class LazyItemIndexedContentType(
    private val items: List<Any>
) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        val itemIndex = (index as Number).toInt()
        // Throws IndexOutOfBoundsException when the index is outside 0 until items.size.
        items[itemIndex]
        return null
    }
}
