/*
 * Empty singleton-component entry point for BeatPulseApp; SingletonC implements it, so
 * Hilt_BeatPulseApp can cast its component to this type.
 */
package com.example.beatpulse;

import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = BeatPulseApp.class)
@GeneratedEntryPoint
public interface BeatPulseApp_GeneratedInjector {
}
