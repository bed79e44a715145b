/*
 * Lets Compose restart a BackHandler call. When the recompose scope calls invoke with a Composer,
 * invoke calls BackHandler again with the enabled flag, callback, changed mask and defaults
 * captured when the scope was set up, then returns Unit.
 */
package androidx.activity.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * A recompose callback: the constructor fixes handlerKind and the roles of changedMask, defaults.
 */
public final class f_2 implements Function2 {
    public final int handlerKind;
    public final boolean backEnabled;
    public final Function onBack;
    public final int changedMask;
    public final int defaults;

    /**
     * Selector 0: changedMask holds the changed flags and defaults the defaults passed to BackHandler.
     */
    public f_2(boolean backEnabled, Function0 onBack, int changedMask, int defaults) {
        // Fixed at 0 here. invoke's switch has only a default branch, so every value of this field
        // leads to the same BackHandler call.
        this.handlerKind = 0;
        this.backEnabled = backEnabled;
        this.onBack = onBack;
        this.changedMask = changedMask;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int handlerKind = this.handlerKind;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        Object onBack = this.onBack;
        switch (handlerKind) {
            default:
                // Sets the lowest bit of the stored mask before updateChangedFlags adjusts it. For
                // example, a stored mask of 6 is passed on as 7. The changed argument that invoke
                // receives plays no part in the flags sent to BackHandler.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedMask | 1);
                int defaults = this.defaults;
                BackHandlerKt.BackHandler(this.backEnabled, (Function0) onBack, composer, changedFlags, defaults);
                return Unit.INSTANCE;
        }
    }

}
