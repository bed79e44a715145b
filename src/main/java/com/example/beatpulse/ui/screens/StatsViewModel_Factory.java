/*
 * Dagger Factory type for StatsViewModel, marked with Dagger's generated-code, scope-metadata and
 * qualifier-metadata annotations.
 */
package com.example.beatpulse.ui.screens;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StatsViewModel_Factory implements Factory<StatsViewModel> {

    @Override
    public final StatsViewModel get() {
        throw null;
    }
}
