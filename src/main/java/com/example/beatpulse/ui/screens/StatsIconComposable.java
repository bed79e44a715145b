/*
 * Replays StatsIconHeader with the icon, label and palette captured at construction each time
 * Compose calls it with a Composer.
 */
package com.example.beatpulse.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.example.beatpulse.theme.PaletteColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for StatsIconHeader; composerArg is the Composer and changedArg is unused.
 */
public final class StatsIconComposable implements Function2 {

    /**
     * Fixed at construction, so showing a different icon or label needs a new instance.
     */
    public final ImageVector icon;
    public final String label;
    public final PaletteColors colors;

    public StatsIconComposable(ImageVector imageVector, String label, PaletteColors paletteColors, int changed) {
        this.icon = imageVector;
        this.label = label;
        this.colors = paletteColors;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Flags come from updateChangedFlags(1) rather than from the caller's mask, so each replay
        // starts from the same flags.
        StatsScreenKt.StatsIconHeader(this.icon, this.label, this.colors, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
