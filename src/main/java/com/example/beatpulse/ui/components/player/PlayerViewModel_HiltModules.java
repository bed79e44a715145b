/*
 * Groups the two Hilt modules tied to PlayerViewModel, one installed in the view-model component
 * and the other in the activity-retained component. Neither module declares any bindings.
 */
package com.example.beatpulse.ui.components.player;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = PlayerViewModel.class
)
public final class PlayerViewModel_HiltModules {
  /**
   * Abstract and installed per view model.
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  /**
   * Installed in the activity-retained component.
   */
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
  }
}
