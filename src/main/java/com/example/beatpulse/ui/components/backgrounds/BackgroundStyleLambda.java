/*
 * Stores the inputs shared by four background composables and, when invoked with a Composer, draws
 * the one chosen by variant. Palette, visualizer, pending-palette flag and content pass through
 * unchanged, and each branch returns Unit.
 */
package com.example.beatpulse.ui.components.backgrounds;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.example.beatpulse.theme.PaletteColors;
import com.example.beatpulse.visualizer.AudioVisualizerManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes one of four background composables. Each takes palette, visualizer, pending-palette
 * flag and content, but unlike BackgroundSelectorLambda no modifier is passed.
 */
public final class BackgroundStyleLambda implements Function2 {

    // Selects which background composable is invoked
    public final int variant;
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Mapping: 0 is DarkAmbientBackground, 1 GothicFantasyBackground, 2 TaleLegendBackground,
        // and any other value, for example 3 or 7, Y2KBackground.
        switch (variant) {
            case 0 -> {
                // A first argument that is not a Composer, or a second that is not a Number,
                // throws ClassCastException in any branch.
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // The constant fed to updateChangedFlags differs from BackgroundSelectorLambda's
                // but is the same in all four branches, so the flags do not vary with variant.
                final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(3073);
                DarkAmbientBackgroundKt.DarkAmbientBackground(this.palette, this.visualizer, this.pendingPalette, this.content, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 1 -> {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(3073);
                GothicFantasyBackgroundKt.GothicFantasyBackground(this.palette, this.visualizer, this.pendingPalette, this.content, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 2 -> {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(3073);
                TaleLegendBackgroundKt.TaleLegendBackground(this.palette, this.visualizer, this.pendingPalette, this.content, composer, changedFlags);
                return Unit.INSTANCE;
            }
            default -> {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(3073);
                Y2KBackgroundKt.Y2KBackground(this.palette, this.visualizer, this.pendingPalette, this.content, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
    /**
     * Final fields, so one instance always draws with the same inputs.
     */
    public final PaletteColors palette;
    public final AudioVisualizerManager visualizer;
    public final boolean pendingPalette;
    /**
     * Passed along unrun to the selected background.
     */
    public final Function2 content;
    /**
     * Values are stored without checks; variant has no range test, so anything outside 0 to 2 ends
     * up as Y2KBackground.
     */
    public BackgroundStyleLambda(PaletteColors palette,
        AudioVisualizerManager visualizer,
        boolean pendingPalette,
        Function2 content,
        int changed,
        int variant) {
        this.variant = variant;
        this.palette = palette;
        this.visualizer = visualizer;
        this.pendingPalette = pendingPalette;
        this.content = content;
    }
}
