package com.example.beatpulse.data

import android.content.Context

/** Online search, stream addresses and covers. */
class OnlineMusicRepository(private val context: Context) {
}
