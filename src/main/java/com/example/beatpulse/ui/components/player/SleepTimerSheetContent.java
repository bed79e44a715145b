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
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // The last argument always comes from the constant 1, whatever was passed at construction.
        // p1 is never read.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        Function1 function12 = this.onTimerChange;
        Function0 function0 = this.onDismiss;
        MegaminxSleepTimerKt.MegaminxSleepTimer(onSelect, function12, function0, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
