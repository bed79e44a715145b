/*
 * Dagger Factory type for LibraryViewModel, marked with Dagger's generated-code, scope-metadata
 * and qualifier-metadata annotations.
 */
package com.example.beatpulse.ui.screens;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LibraryViewModel_Factory implements Factory<LibraryViewModel> {

    @Override
    public final LibraryViewModel get() {
        throw null;
    }
}
