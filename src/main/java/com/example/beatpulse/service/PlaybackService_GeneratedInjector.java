/*
 * Hilt entry point installed in the service component; Hilt_PlaybackService casts its generated
 * component to this type and calls inject.
 */
package com.example.beatpulse.service;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = PlaybackService.class)
@InstallIn(ServiceComponent.class)
@GeneratedEntryPoint
public interface PlaybackService_GeneratedInjector {
  void inject(PlaybackService arg0);
}
