/*
 * Renders a column of three language choices as clickable text rows. Tapping one stores its code
 * in the preferences, closes the language menu by setting the shared state to false, and recreates
 * the hosting activity. The stored code's row uses the palette's primary color, and the others use
 * the unselected color.
 */
package com.example.beatpulse.ui.screens

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.theme.PaletteColors

class LanguageSelector(private val preferences: PreferencesManager, private val context: Context, private val colors: PaletteColors, private val unselectedColor: Color, private val languageMenuState: MutableState<Boolean>) : @Composable (() -> Unit) {
    /**
     * The click lambda is remembered per preferences, code and context. When the context is not an
     * Activity, the recreate step is skipped.
     */
    @Composable
    override fun invoke() = Column { listOf("es" to "🇪🇸 Español", "en" to "🇺🇸 English", "pt" to "🇧🇷 Português").forEach { (code, label) ->
        Text(label, Modifier.fillMaxWidth().clickable(onClick = remember(preferences, code, context) { { preferences.appLanguage = code; languageMenuState.value = false; (context as? android.app.Activity)?.recreate() } }).padding(16.dp), color = if (preferences.appLanguage == code) colors.primary else unselectedColor, fontSize = 18.sp)
    } }
}
