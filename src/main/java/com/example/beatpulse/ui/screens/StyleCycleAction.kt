/*
 * Moves a stored appearance setting to its next value with wrap-around, saves it through the
 * preferences manager and shows a toast naming the new value. The current index is read from
 * indexState, but this action writes only to preferences and never assigns indexState itself.
 */
package com.example.beatpulse.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.example.beatpulse.data.PreferencesManager
import com.polonio.duwave.R

// kind 0 cycles the thumbnail shape; any other kind cycles the background style.
class StyleCycleAction(
    val preferences: PreferencesManager,
    val context: Context,
    val indexState: MutableState<Int>,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            // Four shapes, so 3 wraps to (3+1)%4 = 0, the circle. The value that is saved is the
            // same one the toast names.
            val nextShape = (indexState.value + 1) % 4
            preferences.setThumbnailShape(nextShape)
            val shapeName = when (nextShape) {
                0 -> context.getString(R.string.shape_circle)
                1 -> context.getString(R.string.shape_square)
                2 -> context.getString(R.string.shape_rounded)
                3 -> context.getString(R.string.shape_squircle)
                else -> "Forma"
            }
            preferences.showToast(shapeName)
        } else {
            // Nine styles, so 8 wraps to (8+1)%9 = 0, the classic style. As with shapes, a
            // negative index falls through to the fixed text below.
            val nextStyle = (indexState.value + 1) % 9
            preferences.setBackgroundStyle(nextStyle)
            val styleName = when (nextStyle) {
                0 -> context.getString(R.string.style_classic)
                1 -> context.getString(R.string.style_cyberpunk)
                2 -> context.getString(R.string.style_anime)
                3 -> context.getString(R.string.style_luminous)
                4 -> context.getString(R.string.style_kawaii)
                5 -> context.getString(R.string.style_black_metal)
                6 -> context.getString(R.string.style_dark_fantasy)
                7 -> context.getString(R.string.style_cathedral)
                8 -> context.getString(R.string.style_hearts)
                else -> "Estilo Modificado"
            }
            preferences.showToast(styleName)
        }
    }
}
