/*
 * Yields null for every index, so all pair rows share one content type.
 */
package com.example.beatpulse.ui.screens

internal class PairItemsContentType(private val pairs: List<Pair<String, String>>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        pairs[index]
        return null
    }
}
