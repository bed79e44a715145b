package com.example.beatpulse.utils

/** One timed line of an .lrc file: its start in milliseconds and its text. */
data class LyricLine(val timeMs: Long, val text: String)
