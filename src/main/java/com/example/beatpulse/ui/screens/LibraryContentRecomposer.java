/*
 * Restart lambda for two screen composables that take the same five arguments. Kind 0 calls
 * LibraryScreen again and any other kind calls UnifiedLibraryScreen, each with the stored view
 * model, colors, track, flag and content and the Composer handed in by Compose.
 */
package com.example.beatpulse.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.example.beatpulse.data.TrackEntity;
import com.example.beatpulse.theme.PaletteColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LibraryContentRecomposer implements Function2 {
    public final int kind;
    public final LibraryViewModel viewModel;
    public final PaletteColors colors;
    public final TrackEntity track;
    public final boolean flag;
    public final Function2 content;

    /**
     * The changed argument is accepted but not kept in a field, so both branches pass
     * updateChangedFlags(1) whatever flags the first call carried.
     */
    public LibraryContentRecomposer(LibraryViewModel viewModel, PaletteColors colors, TrackEntity track, boolean flag, Function2 content, int changed, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.colors = colors;
        this.track = track;
        this.flag = flag;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The changed value Compose passes to invoke is unboxed just above and then
                // ignored, as in the default branch.
                LibraryScreenKt.LibraryScreen(this.viewModel, this.colors, this.track, this.flag, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                UnifiedLibraryScreenKt.UnifiedLibraryScreen(this.viewModel, this.colors, this.track, this.flag, this.content, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
