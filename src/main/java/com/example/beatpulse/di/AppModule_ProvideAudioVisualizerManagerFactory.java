/*
 * Dagger factory type through which the generated graph requests an AudioVisualizerManager; its
 * empty scope and qualifier metadata record no scope and no qualifier.
 */
package com.example.beatpulse.di;

import com.example.beatpulse.visualizer.AudioVisualizerManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideAudioVisualizerManagerFactory implements Factory<AudioVisualizerManager> {
    @Override
    public final AudioVisualizerManager get() {
        throw null;
    }
}
