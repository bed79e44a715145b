package com.example.beatpulse.ui.screens;

import androidx.compose.runtime.MutableState;

import com.example.beatpulse.data.PreferencesManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Inverts the WhatsApp filter setting, stores it in the preferences, closes the dialog
 * and rescans the MediaStore.
 */
public final class FilterWhatsAppShortsToggleAction implements Function0 {

    public final PreferencesManager preferencesManager;
    public final boolean currentlyFiltered;
    public final LibraryViewModel libraryViewModel;
    public final MutableState dialogState;

    public FilterWhatsAppShortsToggleAction(PreferencesManager preferencesManager, boolean currentlyFiltered, LibraryViewModel libraryViewModel, MutableState dialogState) {
        this.preferencesManager = preferencesManager;
        this.currentlyFiltered = currentlyFiltered;
        this.libraryViewModel = libraryViewModel;
        this.dialogState = dialogState;
    }

    /**
     * The inverse of the value captured at construction is used, not the stored preference, so
     * repeated calls on one instance write the same value.
     */
    @Override
    public final Object invoke() {
        // 1. Invert current setting
        boolean shouldFilter = !currentlyFiltered;
        
        // 2. Persist preference value
        preferencesManager.setFilterWhatsAppShorts(shouldFilter);
        
        // 3. Close the settings dialog
        UnifiedLibraryScreenKt.setBooleanValue(dialogState, false);
        
        // 4. Rescan the MediaStore
        libraryViewModel.scanMediaStore();
        
        return Unit.INSTANCE;
    }
}
