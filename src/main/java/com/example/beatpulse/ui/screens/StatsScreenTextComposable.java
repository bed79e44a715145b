/*
 * Replays StatsTextItem with the index, label, value, maximum and palette captured at construction
 * whenever Compose invokes it.
 */
package com.example.beatpulse.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.example.beatpulse.theme.PaletteColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for StatsTextItem; composerArg is the Composer and changedArg is unused.
 */
public final class StatsScreenTextComposable implements Function2 {

    public final int index;
    public final String label;
    /**
     * value and maxValue are passed through untouched, and nothing here checks how they compare.
     */
    public final int value;
    public final int maxValue;
    public final PaletteColors colors;

    public StatsScreenTextComposable(int index, String label, int value, int maxValue, PaletteColors colors, int changed) {
        this.index = index;
        this.label = label;
        this.value = value;
        this.maxValue = maxValue;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The changed mask comes from updateChangedFlags(1), independent of both the caller's
        // changedArg and the changed value given to the constructor.
        StatsScreenKt.StatsTextItem(this.index, this.label, this.value, this.maxValue, this.colors, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
