package com.example.beatpulse.data

import android.content.Context

/** The library: the Room database and the MediaStore scan. */
class MusicRepository(private val context: Context) {
}
