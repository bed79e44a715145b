/*
 * Wraps a call to ControlIndicators as a two-argument function that receives a Composer, so the
 * indicators can be recomposed later with the four flags captured at construction. Both kinds make
 * the same call, and the flags always come from updateChangedFlags(1), not from the incoming
 * changed value.
 */
package com.example.beatpulse.ui.components.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposes the control indicators with the captured flags
public final class PlayerControlsContent implements Function2 {

    /**
     * Chooses the branch in invoke, but both branches pass the same arguments, so the result does
     * not depend on it.
     */
    public final int kind;
    public final boolean playing;
    public final boolean loading;
    public final boolean enabled;
    public final boolean visible;

    public PlayerControlsContent(boolean playing, boolean loading, boolean enabled, boolean visible, int changed, int kind) {
        this.kind = kind;
        this.playing = playing;
        this.loading = loading;
        this.enabled = enabled;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
            // The first argument must be the Composer passed by the runtime. Anything else fails
            // the cast.
            PlayerScreenKt.ControlIndicators(this.playing, this.loading, this.enabled, this.visible, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(1));
            return Unit.INSTANCE;

            default:

        PlayerScreenKt.ControlIndicators(this.playing, this.loading, this.enabled, this.visible, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
}
}
}
