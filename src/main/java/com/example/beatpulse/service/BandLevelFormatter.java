/*
 * Turns an equalizer band index into text: invoke reads that band's level in millibels from the
 * Equalizer and returns it as a decimal string.
 */
package com.example.beatpulse.service;

import android.media.audiofx.Equalizer;

import kotlin.jvm.functions.Function1;

public final class BandLevelFormatter implements Function1 {
    public final Equalizer equalizer;

    public BandLevelFormatter(Equalizer equalizer) {
        this.equalizer = equalizer;
    }

    @Override
    public final Object invoke(Object band) {
        return String.valueOf(this.equalizer.getBandLevel(((Short) band).shortValue()));
    }
}
