package com.example.beatpulse.ui.components.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposes the sleep timer with the captured callbacks
public final class SleepTimerSheetContent implements Function2 {

    public final Function1 onSelect;
    public final Function1 onTimerChange;
    public final Function0 onDismiss;

    /**
     * changed is accepted but never stored, so it has no effect on later recompositions.
     */
    public SleepTimerSheetContent(Function1 onSelect, Function1 onTimerChange, Function0 onDismiss, int changed) {
        this.onSelect = onSelect;
        this.onTimerChange = onTimerChange;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The last argument always comes from the constant 1, whatever was passed at construction.
        // changedArg is never read.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        MegaminxSleepTimerKt.MegaminxSleepTimer(onSelect, onTimerChange, onDismiss, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
