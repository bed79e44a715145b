/*
 * Re-runs the StatsCountCard composable with the track, artist and album counts and the palette
 * captured at construction. It serves as a Compose restart callback that takes a Composer and a
 * changed mask.
 */
package com.example.beatpulse.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.example.beatpulse.theme.PaletteColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StatsCountComposable implements Function2 {

    /**
     * These values are final, so each re-run shows the counts as they were when this callback was
     * built.
     */
    public final int trackCount;
    public final int artistCount;
    public final int albumCount;
    public final PaletteColors colors;

    public StatsCountComposable(int trackCount, int artistCount, int albumCount, PaletteColors paletteColors, int changed) {
        this.trackCount = trackCount;
        this.artistCount = artistCount;
        this.albumCount = albumCount;
        this.colors = paletteColors;
    }

    /**
     * composerArg is the Composer; changedArg is unused, and the changed mask is rebuilt from 1.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Casts composerArg to Composer, so any other object throws ClassCastException.
        StatsScreenKt.StatsCountCard(this.trackCount, this.artistCount, this.albumCount, this.colors, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
