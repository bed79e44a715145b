package com.example.beatpulse.utils

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.example.beatpulse.ui.screens.storePickedCover

/**
 * Result of the cover image picker: copies the picked image into files/custom_covers and stores its
 * path in [coverState] (or the picked URI when the copy fails).
 */
class CustomCoverCopy(private val context: Context, private val coverState: MutableState<String?>) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) = storePickedCover(context, coverState, uri)
}
