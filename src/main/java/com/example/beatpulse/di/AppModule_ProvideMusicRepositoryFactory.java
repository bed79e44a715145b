/*
 * Dagger factory type the graph uses to request the MusicRepository, with no scope or qualifier
 * recorded in its metadata.
 */
package com.example.beatpulse.di;

import com.example.beatpulse.data.MusicRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideMusicRepositoryFactory implements Factory<MusicRepository> {
    @Override
    public final MusicRepository get() {
        throw null;
    }
}
