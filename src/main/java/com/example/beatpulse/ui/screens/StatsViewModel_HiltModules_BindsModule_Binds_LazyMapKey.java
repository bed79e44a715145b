/*
 * Holds one int KEY constant, marked with Dagger's IdentifierNameString and generated-code
 * annotations.
 */
package com.example.beatpulse.ui.screens;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@IdentifierNameString
@DaggerGenerated
public final class StatsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final int KEY = 0;
}
