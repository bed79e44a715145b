package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity

/** Default content type: returns null. */
internal class TrackNoContentType : (TrackEntity?) -> String? {
    /**
     * The argument is ignored, so every track, including null, maps to null.
     */
    override fun invoke(unused: TrackEntity?): String? = null
}
