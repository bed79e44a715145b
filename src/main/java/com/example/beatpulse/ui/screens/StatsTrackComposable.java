/*
 * Replays StatsTrackItem for one track with the position, play count and palette captured at
 * construction whenever Compose calls it with a Composer.
 */
package com.example.beatpulse.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.example.beatpulse.data.TrackEntity;
import com.example.beatpulse.theme.PaletteColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for StatsTrackItem; composerArg is the Composer and changedArg is unused.
 */
public final class StatsTrackComposable implements Function2 {

    /**
     * Held by reference and final, so each replay shows this TrackEntity even if the list it came
     * from has since changed.
     */
    public final TrackEntity track;
    public final int position;
    public final int playCount;
    public final PaletteColors colors;

    public StatsTrackComposable(TrackEntity trackEntity, int position, int playCount, PaletteColors paletteColors, int changed) {
        this.track = trackEntity;
        this.position = position;
        this.playCount = playCount;
        this.colors = paletteColors;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The flags are rebuilt from 1 on each replay.
        StatsScreenKt.StatsTrackItem(this.track, this.position, this.playCount, this.colors, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
