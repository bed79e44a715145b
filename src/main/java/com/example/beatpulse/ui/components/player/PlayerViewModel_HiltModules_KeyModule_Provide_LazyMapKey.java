/*
 * Holds a Dagger constant used as the lazy map key for the provide method of the PlayerViewModel
 * key module.
 */
package com.example.beatpulse.ui.components.player;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class PlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final int provideKey = 0;
}
