/*
 * Orders tracks by title case-insensitively, lowercasing both titles with the invariant locale.
 */
package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity

val TrackSortLambda: Comparator<TrackEntity> = Comparator { a, b -> a.title.lowercase().compareTo(b.title.lowercase()) }
