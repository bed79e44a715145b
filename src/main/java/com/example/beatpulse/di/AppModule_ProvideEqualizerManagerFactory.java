/*
 * Dagger factory type for EqualizerManager, marked as generated, with empty scope and qualifier
 * metadata for the dependency graph.
 */
package com.example.beatpulse.di;

import com.example.beatpulse.service.EqualizerManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideEqualizerManagerFactory implements Factory<EqualizerManager> {
    @Override
    public final EqualizerManager get() {
        throw null;
    }
}
