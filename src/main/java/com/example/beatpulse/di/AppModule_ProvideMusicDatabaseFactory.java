/*
 * Dagger factory type the graph uses to request the AppDatabase, with no scope or qualifier
 * recorded in its metadata.
 */
package com.example.beatpulse.di;

import com.example.beatpulse.data.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideMusicDatabaseFactory
        implements Factory<AppDatabase> {
    @Override
    public final AppDatabase get() {
        throw null;
    }
}
