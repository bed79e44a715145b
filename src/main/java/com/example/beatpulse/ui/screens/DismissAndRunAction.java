/*
 * Menu item handler that first marks a menu closed by writing false to menuState and then runs the
 * wrapped action, so the menu is already closed when the action starts. Kinds 0 through 5 close it
 * through LibraryScreenKt.setOptionsMenuExpanded, and every other kind uses
 * UnifiedLibraryScreenKt.setBooleanValue. Kind therefore only chooses which helper clears the
 * state.
 */
package com.example.beatpulse.ui.screens;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissAndRunAction implements Function0 {
    /**
     * Any value outside 0..5, such as 6 or -1, falls to the default branch and its helper.
     */
    public final int kind;
    public final Function0 action;
    public final MutableState menuState;

    public DismissAndRunAction(Function0 action, MutableState menuState, int kind) {
        this.kind = kind;
        this.action = action;
        this.menuState = menuState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Because the state is cleared before the action runs, an exception thrown by the
                // action still leaves the menu collapsed.
                LibraryScreenKt.setOptionsMenuExpanded(this.menuState, false);
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                LibraryScreenKt.setOptionsMenuExpanded(this.menuState, false);
                this.action.invoke();
                return Unit.INSTANCE;
            case 2:
                LibraryScreenKt.setOptionsMenuExpanded(this.menuState, false);
                this.action.invoke();
                return Unit.INSTANCE;
            case 3:
                LibraryScreenKt.setOptionsMenuExpanded(this.menuState, false);
                this.action.invoke();
                return Unit.INSTANCE;
            case 4:
                LibraryScreenKt.setOptionsMenuExpanded(this.menuState, false);
                this.action.invoke();
                return Unit.INSTANCE;
            case 5:
                LibraryScreenKt.setOptionsMenuExpanded(this.menuState, false);
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                UnifiedLibraryScreenKt.setBooleanValue(this.menuState, false);
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
