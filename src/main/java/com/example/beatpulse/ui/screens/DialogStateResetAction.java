/*
 * When invoked, writes a fixed value into one Compose state, picked by the mode given at
 * construction. Mode 0 writes false, 2 writes true, and 4 or any other unmatched value writes
 * null. Modes 1 and 3 instead pass the state and false to two helpers on UnifiedLibraryScreenKt.
 */
package com.example.beatpulse.ui.screens;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogStateResetAction implements Function0<Unit> {

    /**
     * Modes above 4 and negative values all clear the state to null.
     */
    public final int mode;
    public final MutableState state;

    public DialogStateResetAction(MutableState mutableState, int mode) {
        this.mode = mode;
        this.state = mutableState;
    }

    @Override
    public final Unit invoke() {
        switch (this.mode) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                break;
            case 1:
                UnifiedLibraryScreenKt.setBooleanValue(this.state, false);
                break;
            case 2:
                this.state.setValue(Boolean.TRUE);
                break;
            case 3:
                UnifiedLibraryScreenKt.setBooleanFlag(this.state, false);
                break;
            case 4:
                this.state.setValue(null);
                break;
            default:
                this.state.setValue(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
