/*
 * Dagger factory type for PreferencesManager, marked as generated, with empty scope and qualifier
 * metadata for the dependency graph.
 */
package com.example.beatpulse.di;

import com.example.beatpulse.data.PreferencesManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvidePreferencesManagerFactory implements Factory<PreferencesManager> {
    @Override
    public final PreferencesManager get() {
        throw null;
    }
}
