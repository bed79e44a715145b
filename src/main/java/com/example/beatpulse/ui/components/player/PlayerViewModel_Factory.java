/*
 * Implements Dagger's Factory for PlayerViewModel. Its get method returns no instance and ends by
 * throwing.
 */
package com.example.beatpulse.ui.components.player;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  @Override
  public PlayerViewModel get() {
    throw null;
  }
}
