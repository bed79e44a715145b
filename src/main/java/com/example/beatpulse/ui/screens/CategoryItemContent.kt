/*
 * Maps a list index to its item and hands that item to itemContent, returning whatever itemContent
 * produces.
 */
package com.example.beatpulse.ui.screens

import com.example.beatpulse.ui.components.ListKeyAndFormatLambda

internal    class CategoryItemContent(
    private val itemContent : ListKeyAndFormatLambda,
    private  val items: List<Any?>
)   : (Int) -> Any?{
    override fun invoke(index: Int): Any?{
        val item = items[index]
        return  itemContent.invoke(item)
    }
}
