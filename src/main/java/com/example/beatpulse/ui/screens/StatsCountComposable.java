package com.example.beatpulse.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.example.beatpulse.theme.PaletteColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for StatsCountCard; the three counts are passed in their captured order.
 */
public final class StatsCountComposable implements Function2 {

    public final int firstCount;
    public final int secondCount;
    public final int thirdCount;
    public final PaletteColors colors;

    public StatsCountComposable(int firstCount, int secondCount, int thirdCount, PaletteColors paletteColors, int changed) {
        this.firstCount = firstCount;
        this.secondCount = secondCount;
        this.thirdCount = thirdCount;
        this.colors = paletteColors;
    }

    /**
     * obj is the Composer; obj2 is unused, and the changed mask is rebuilt from 1.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int iA = RecomposeScopeImplKt.updateChangedFlags(1);
        StatsScreenKt.StatsCountCard(this.firstCount, this.secondCount, this.thirdCount, this.colors, (Composer) obj, iA);
        return Unit.INSTANCE;
    }
}
