/*
 * Replays StatsPreferenceSection with the palette and preferences manager captured at
 * construction, keeping the changed mask that was supplied when the callback was built.
 */
package com.example.beatpulse.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.example.beatpulse.data.PreferencesManager;
import com.example.beatpulse.theme.PaletteColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StatsPreferenceComposable implements Function2 {

    public final int mode;
    public final PaletteColors colors;
    public final PreferencesManager preferencesManager;
    /**
     * Stored from the constructor and ORed with 1 on each replay; for example, a stored mask of 6
     * is passed on as 7.
     */
    public final int changed;

    /**
     * Arguments come in the order palette, preferences, changed, mode.
     */
    public StatsPreferenceComposable(PaletteColors paletteColors, PreferencesManager preferencesManager, int changed, int mode) {
        this.mode = mode;
        this.colors = paletteColors;
        this.preferencesManager = preferencesManager;
        this.changed = changed;
    }

    /**
     * The caller's changed flags are kept and ORed with 1 before Compose re-runs the section;
     * composerArg is the Composer.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // A non-Composer argument fails here with ClassCastException, before either branch runs.
        Composer composer = (Composer) composerArg;
        switch (this.mode) {
            case 0:
                StatsScreenKt.StatsPreferenceSection(this.colors, this.preferencesManager, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            default:
                StatsScreenKt.StatsPreferenceSection(this.colors, this.preferencesManager, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
