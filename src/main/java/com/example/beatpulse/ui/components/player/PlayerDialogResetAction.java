/*
 * Closes, opens or flips one captured Compose state, with the operation chosen by mode. Most modes
 * write false or null directly. Modes 2, 3, 10, 14, 16 and 28 go through library screen helper
 * setters. Mode 4 negates the current boolean, and mode 26 writes true. The state must fit the
 * mode: boolean modes need a Boolean state, and the null-writing modes need a state that accepts
 * null.
 */
package com.example.beatpulse.ui.components.player;

import androidx.compose.runtime.MutableState;

import com.example.beatpulse.ui.screens.LibraryScreenKt;
import com.example.beatpulse.ui.screens.UnifiedLibraryScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Resets, sets or toggles a captured state depending on the mode
public final class PlayerDialogResetAction implements Function0<Unit> {

    public final MutableState state;
    /**
     * Any value outside 0 to 28 falls to the default branch and writes null.
     */
    public final int mode;

    public PlayerDialogResetAction(MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Unit invoke() {
        switch (mode) {
        case 0: {

                    // Modes 0, 1, 21, 22, 23 and 27 all write false straight into the state.
                    state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
        }

        case 1: {
            this.state.setValue(Boolean.FALSE);
            return Unit.INSTANCE;
        }

        case 2: {
            // Mode 14 calls the same helper with false, so 2 and 14 form an on/off pair.
            LibraryScreenKt.setFlagState(this.state, true);
            return Unit.INSTANCE;
        }

        case 3: {
            // Mode 10 calls the same helper with false, so 3 and 10 form an on/off pair.
            LibraryScreenKt.setToggleState(this.state, true);
            return Unit.INSTANCE;
        }

        case 4: {
            // Reads the value before writing, so two calls in a row restore the original value. A
            // null or non-Boolean value makes the cast or unboxing fail.
            this.state.setValue(!((Boolean) this.state.getValue()).booleanValue());
            return Unit.INSTANCE;
        }

        case 5: {
            // Modes 5 to 9, 11 to 13, 15, 17 to 20, 24 and 25, plus the default, all clear the
            // state to null.
            this.state.setValue(null);
            return Unit.INSTANCE;
        }

        case 6: {
            this.state.setValue(null);
            return Unit.INSTANCE;
        }

        case 7: {
            this.state.setValue(null);
            return Unit.INSTANCE;
        }

        case 8: {
            this.state.setValue(null);
            return Unit.INSTANCE;
        }

        case 9: {
            this.state.setValue(null);
            return Unit.INSTANCE;
        }

        case 10: {
            LibraryScreenKt.setToggleState(this.state, false);
            return Unit.INSTANCE;
        }

        case 11: {
            this.state.setValue(null);
            return Unit.INSTANCE;
        }

        case 12: {
            this.state.setValue(null);
            return Unit.INSTANCE;
        }

        case 13: {
            this.state.setValue(null);
            return Unit.INSTANCE;
        }

        case 14: {
            LibraryScreenKt.setFlagState(this.state, false);
            return Unit.INSTANCE;
        }

        case 15: {
            this.state.setValue(null);
            return Unit.INSTANCE;
        }

        case 16: {
            // Modes 16 and 28 both pass true, but through two different UnifiedLibraryScreenKt
            // helpers.
            UnifiedLibraryScreenKt.setBooleanFlag(this.state, true);
            return Unit.INSTANCE;
        }

        case 17: {
            this.state.setValue(null);
            return Unit.INSTANCE;
        }

        case 18: {
            this.state.setValue(null);
            return Unit.INSTANCE;
        }

        case 19: {
            this.state.setValue(null);
            return Unit.INSTANCE;
        }

        case 20: {
            this.state.setValue(null);
            return Unit.INSTANCE;
        }

        case 21: {
            this.state.setValue(Boolean.FALSE);
            return Unit.INSTANCE;
        }

        case 22: {
            this.state.setValue(Boolean.FALSE);
            return Unit.INSTANCE;
        }

        case 23: {
            this.state.setValue(Boolean.FALSE);
            return Unit.INSTANCE;
        }

        case 24: {
            this.state.setValue(null);
            return Unit.INSTANCE;
        }

        case 25: {
            this.state.setValue(null);
            return Unit.INSTANCE;
        }

        case 26: {
            // The only mode that writes true directly.
            this.state.setValue(Boolean.TRUE);
            return Unit.INSTANCE;
        }

        case 27: {
            this.state.setValue(Boolean.FALSE);
            return Unit.INSTANCE;
        }

        case 28: {
            UnifiedLibraryScreenKt.setBooleanValue(this.state, true);
            return Unit.INSTANCE;
        }

        default: {
            // Also reached by any unlisted mode, including negative values.
            this.state.setValue(null);
            return Unit.INSTANCE;
        }
}
}
}
