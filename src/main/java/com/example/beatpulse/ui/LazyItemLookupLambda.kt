package com.example.beatpulse.ui

// Lambda class for items lookup in items; the looked-up item is not returned
class LazyItemLookupLambda(
    private val items: List<Any>
) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        val itemIndex = (index as Number).toInt()
        // Throws IndexOutOfBoundsException when the index is outside 0 until items.size.
        items[itemIndex]
        return null
    }
}
