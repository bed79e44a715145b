/*
 * Stores the arguments for one BottomNavigationBar call and repeats that call each time it is
 * invoked with a Composer and a changed value, returning Unit so it fits Kotlin's two-argument
 * function type.
 */
package com.example.beatpulse.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.example.beatpulse.data.PreferencesManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BottomNavigationBarLambda implements Function2 {

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The first argument must be a Composer and the second a Number, otherwise the casts throw
        // ClassCastException.
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The flags passed on come from a fixed constant, so they are the same on every invoke.
        final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(24577);
        BottomNavigationBarKt.BottomNavigationBar(this.selectedIndex, this.onItemSelected, this.accentColor, this.preferences, this.visible, composer, changedFlags);
        return Unit.INSTANCE;
    }
    public final int selectedIndex;
    public final Function1 onItemSelected;
    public final long accentColor;
    public final PreferencesManager preferences;
    public final boolean visible;
    public BottomNavigationBarLambda(int selectedIndex,
        Function1 onItemSelected,
        long accentColor,
        PreferencesManager preferences,
        boolean visible,
        int changed) {
        this.selectedIndex = selectedIndex;
        this.onItemSelected = onItemSelected;
        this.accentColor = accentColor;
        this.preferences = preferences;
        this.visible = visible;
    }
}
