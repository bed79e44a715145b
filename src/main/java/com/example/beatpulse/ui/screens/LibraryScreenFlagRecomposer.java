/*
 * Replays a StatusIndicator call with the stored flag and color when Compose restarts its scope,
 * passing the stored changed bits with bit 0 set through updateChangedFlags.
 */
package com.example.beatpulse.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LibraryScreenFlagRecomposer implements Function2 {
    public final boolean flag;
    public final long color;
    public final int changed;

    /**
     * The parameter order differs from the field order and from the StatusIndicator argument
     * order: callers pass color first and flag last.
     */
    public LibraryScreenFlagRecomposer(long color, int changed, boolean flag) {
        this.flag = flag;
        this.color = color;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        LibraryScreenKt.StatusIndicator(this.flag, this.color, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
