/*
 * Indexes items, so a bad index throws, then always returns null.
 */
package com.example.beatpulse.ui.screens

internal   class CategoryItemType(private  val items: List<Any?>) : (Int) -> Any?{
    override fun    invoke(index: Int): Any?{
        items[index]
        return  null
        }
}
