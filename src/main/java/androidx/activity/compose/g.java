/*
 * Lets Compose restart a PredictiveBackHandler call. When the recompose scope invokes it with a
 * Composer, it calls PredictiveBackHandler again with the captured enabled flag, callback and
 * changed mask, then returns Unit.
 */
package androidx.activity.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A recompose callback that calls PredictiveBackHandler again with the stored flag and
 * function.
 */
public final class g implements Function2 {
    public final boolean backEnabled;
    public final Function2 onBack;
    public final int changedMask;

    public g(boolean backEnabled, Function2 onBack, int changedMask) {
        this.backEnabled = backEnabled;
        this.onBack = onBack;
        this.changedMask = changedMask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The lowest bit is set on the saved mask before updateChangedFlags, so a saved 4 goes in
        // as 5. The incoming changed argument does not affect the result.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedMask | 1);
        Function2 onBack = this.onBack;
        PredictiveBackHandlerKt.PredictiveBackHandler(this.backEnabled, onBack, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
