/*
 * Callback that resets a float snapshot state to 0. Both kinds do the same write, so kind only
 * tells call sites apart.
 */
package com.example.beatpulse.ui.screens;

import androidx.compose.runtime.MutableFloatState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetFloatStateAction implements Function0 {
    public final int kind;
    /**
     * Written on every invoke, even when it already holds 0.
     */
    public final MutableFloatState state;

    public ResetFloatStateAction(MutableFloatState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setFloatValue(0.0f);
                return Unit.INSTANCE;
            default:
                this.state.setFloatValue(0.0f);
                return Unit.INSTANCE;
        }
    }
}
