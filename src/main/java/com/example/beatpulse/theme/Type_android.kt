package com.example.beatpulse.theme

import androidx.compose.ui.text.font.FontKt
import androidx.compose.ui.text.font.FontListFontFamily
import androidx.compose.ui.text.font.FontWeight

/**
 * Groups four fonts, one per listed weight, into one shared family.
 */
actual val fontFamily: FontListFontFamily = FontListFontFamily(
    arrayOf(
        FontKt.a(FontWeight.l),
        FontKt.a(FontWeight.o),
        FontKt.a(FontWeight.n),
        FontKt.a(FontWeight.m),
    ).asList()
)
