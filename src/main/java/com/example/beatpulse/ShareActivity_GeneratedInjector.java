package com.example.beatpulse;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point through which the generated component injects a ShareActivity instance.
 */
@OriginatingElement
@InstallIn
@GeneratedEntryPoint
public interface ShareActivity_GeneratedInjector {
  void inject(ShareActivity arg0);
}
