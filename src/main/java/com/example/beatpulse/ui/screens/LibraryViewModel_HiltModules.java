/*
 * Groups a key module and a binds module for LibraryViewModel; each is a Dagger module that Hilt
 * installs into the ViewModelComponent, and neither declares any members.
 */
package com.example.beatpulse.ui.screens;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = LibraryViewModel.class)
public final class LibraryViewModel_HiltModules {

    @Module
    @InstallIn(ViewModelComponent.class)
    public static final class KeyModule {
    }

    @Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {
    }
}
