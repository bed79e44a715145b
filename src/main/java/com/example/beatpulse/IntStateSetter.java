/*
 * Adapts a MutableIntState to a one-argument Kotlin function. invoke unboxes the Integer argument,
 * writes it with setIntValue and returns Unit, so a callback taking an Int can update Compose
 * state.
 */
package com.example.beatpulse;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IntStateSetter implements Function1 {
    public final int kind;
    public final MutableIntState state;

    public IntStateSetter(int kind, MutableIntState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        int i = this.kind;
        // A null argument throws NullPointerException on unboxing, and a non-Integer one throws
        // ClassCastException, before the state is touched.
        int intValue = ((Integer) value).intValue();
        MutableIntState mutableIntState = this.state;
        switch (i) {
            case 0:
                mutableIntState.setIntValue(intValue);
                return Unit.INSTANCE;
            default:
                mutableIntState.setIntValue(intValue);
                return Unit.INSTANCE;
        }
    }
}
