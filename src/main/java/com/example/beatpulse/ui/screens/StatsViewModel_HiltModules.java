/*
 * Groups a key module and a binds module for StatsViewModel; each is a Dagger module that Hilt
 * installs into the ViewModelComponent, and neither declares any members.
 */
package com.example.beatpulse.ui.screens;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = StatsViewModel.class)
public final class StatsViewModel_HiltModules {

    @Module
    @InstallIn(ViewModelComponent.class)
    public static final class KeyModule {
    }

    @Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {
    }
}
