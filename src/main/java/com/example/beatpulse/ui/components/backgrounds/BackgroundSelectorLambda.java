/*
 * Bundles the shared inputs of a background composable and, when invoked with a Composer, draws
 * the background picked by variant. The palette, visualizer, pending-palette flag, modifier and
 * content captured at construction go unchanged to whichever composable runs, and the result is
 * always Unit.
 */
package com.example.beatpulse.ui.components.backgrounds;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.example.beatpulse.theme.PaletteColors;
import com.example.beatpulse.visualizer.AudioVisualizerManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes one of three background composables. All three get the same captured palette,
 * visualizer, pending-palette flag, modifier and content.
 */
public final class BackgroundSelectorLambda implements Function2 {

    // Selects which background composable is invoked
    public final int variant;
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Mapping: 0 runs AnimeBackground, 1 runs CyberpunkBackground, and any other value, such
        // as 2 or -1, runs LuminousBackground.
        switch (variant) {
            case 0 -> {
                // Each branch casts the first argument to Composer and the second to Number; wrong
                // types throw ClassCastException.
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // All three branches use the same fixed constant, so the flags do not depend on
                // variant.
                final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(24577);
                AnimeBackgroundKt.AnimeBackground(this.palette, this.visualizer, this.pendingPalette, this.modifier, this.content, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 1 -> {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(24577);
                CyberpunkBackgroundKt.CyberpunkBackground(this.palette, this.visualizer, this.pendingPalette, this.modifier, this.content, composer, changedFlags);
                return Unit.INSTANCE;
            }
            default -> {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(24577);
                LuminousBackgroundKt.LuminousBackground(this.palette, this.visualizer, this.pendingPalette, this.modifier, this.content, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
    public final PaletteColors palette;
    public final AudioVisualizerManager visualizer;
    public final boolean pendingPalette;
    public final Modifier modifier;
    /**
     * content is not run here; it is handed to the chosen background, which receives it as a
     * two-argument function.
     */
    public final Function2 content;
    /**
     * variant is not range-checked, so any value other than 0 or 1 selects LuminousBackground.
     */
    public BackgroundSelectorLambda(PaletteColors palette,
        AudioVisualizerManager visualizer,
        boolean pendingPalette,
        Modifier modifier,
        Function2 content,
        int changed,
        int variant) {
        this.variant = variant;
        this.palette = palette;
        this.visualizer = visualizer;
        this.pendingPalette = pendingPalette;
        this.modifier = modifier;
        this.content = content;
    }
}
