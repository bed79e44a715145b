/*
 * Dagger-generated holder of one constant, index, fixed at 0.
 */
package com.example.beatpulse.ui.screens;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class StatsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final int index = 0;
}
