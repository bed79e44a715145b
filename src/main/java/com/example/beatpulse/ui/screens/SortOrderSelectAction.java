/*
 * Sort menu handler that applies one of four orders, DIRECTORY, TITLE, ARTIST or ALBUM. It sets
 * the in-memory sort state, saves the same string to preferences and then closes the sort menu.
 * Kinds 0 to 3 close the menu through LibraryScreenKt.setSortMenuExpanded, and kinds from 4 up use
 * UnifiedLibraryScreenKt.setBooleanFlag. Kind 4 maps like 0, 5 like 1 and 6 like 2. Every other
 * value gives ALBUM.
 */
package com.example.beatpulse.ui.screens;

import androidx.compose.runtime.MutableState;

import com.example.beatpulse.data.PreferencesManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SortOrderSelectAction implements Function0 {
    /**
     * Values below 0 or above 7 also reach the default branch, so they choose ALBUM and close the
     * menu through setBooleanFlag.
     */
    public final int kind;
    public final PreferencesManager preferences;
    public final MutableState sortOrderState;
    public final MutableState menuState;

    public SortOrderSelectAction(PreferencesManager preferences, MutableState sortOrderState, MutableState menuState, int kind) {
        this.kind = kind;
        this.preferences = preferences;
        this.sortOrderState = sortOrderState;
        this.menuState = menuState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // State and preference get the same literal, so the shown order and the saved
                // order match after each choice. The menu closes only after both writes.
                this.sortOrderState.setValue("DIRECTORY");
                this.preferences.setLibrarySortOrder("DIRECTORY");
                LibraryScreenKt.setSortMenuExpanded(this.menuState, false);
                return Unit.INSTANCE;
            case 1:
                this.sortOrderState.setValue("TITLE");
                this.preferences.setLibrarySortOrder("TITLE");
                LibraryScreenKt.setSortMenuExpanded(this.menuState, false);
                return Unit.INSTANCE;
            case 2:
                this.sortOrderState.setValue("ARTIST");
                this.preferences.setLibrarySortOrder("ARTIST");
                LibraryScreenKt.setSortMenuExpanded(this.menuState, false);
                return Unit.INSTANCE;
            case 3:
                this.sortOrderState.setValue("ALBUM");
                this.preferences.setLibrarySortOrder("ALBUM");
                LibraryScreenKt.setSortMenuExpanded(this.menuState, false);
                return Unit.INSTANCE;
            case 4:
                this.sortOrderState.setValue("DIRECTORY");
                this.preferences.setLibrarySortOrder("DIRECTORY");
                UnifiedLibraryScreenKt.setBooleanFlag(this.menuState, false);
                return Unit.INSTANCE;
            case 5:
                this.sortOrderState.setValue("TITLE");
                this.preferences.setLibrarySortOrder("TITLE");
                UnifiedLibraryScreenKt.setBooleanFlag(this.menuState, false);
                return Unit.INSTANCE;
            case 6:
                this.sortOrderState.setValue("ARTIST");
                this.preferences.setLibrarySortOrder("ARTIST");
                UnifiedLibraryScreenKt.setBooleanFlag(this.menuState, false);
                return Unit.INSTANCE;
            default:
                this.sortOrderState.setValue("ALBUM");
                this.preferences.setLibrarySortOrder("ALBUM");
                UnifiedLibraryScreenKt.setBooleanFlag(this.menuState, false);
                return Unit.INSTANCE;
        }
    }
}
