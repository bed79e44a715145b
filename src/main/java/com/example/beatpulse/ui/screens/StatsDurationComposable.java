/*
 * Replays StatsDurationCard with the duration, count and palette captured at construction whenever
 * Compose invokes it with a Composer.
 */
package com.example.beatpulse.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.example.beatpulse.theme.PaletteColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for StatsDurationCard.
 */
public final class StatsDurationComposable implements Function2 {

    public final long duration;
    public final int count;
    public final PaletteColors colors;

    public StatsDurationComposable(long duration, int count, PaletteColors paletteColors, int changed) {
        this.duration = duration;
        this.count = count;
        this.colors = paletteColors;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // changedArg is ignored and the flags passed on are derived from the constant 1;
        // composerArg must be a Composer, or the cast throws.
        StatsScreenKt.StatsDurationCard(this.duration, this.count, this.colors, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
