/*
 * Hilt entry point installed in the activity component; its inject method is how that component
 * supplies ShareActivity with its dependencies.
 */
package com.example.beatpulse;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = ShareActivity.class)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface ShareActivity_GeneratedInjector {
  void inject(ShareActivity arg0);
}
