/*
 * Supplies a null content type for each lyric index; lyrics[index] still throws if the index is
 * out of range.
 */
package com.example.beatpulse.ui.components.player

import com.example.beatpulse.utils.LyricLine

class LyricItemContentType(private val lyrics: List<LyricLine>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        lyrics[index]
        return null
    }
}
