/*
 * Captures a bottom navigation bar together with its player state and replays
 * BottomNavigationBarWithPlayer with it whenever invoked with a Composer. That state is the
 * selected tab, current track, playing flag, colours, style index, player and two callbacks.
 */
package com.example.beatpulse.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.media3.common.Player;

import com.example.beatpulse.data.PreferencesManager;
import com.example.beatpulse.data.TrackEntity;
import com.example.beatpulse.theme.PaletteColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BottomNavigationBarTrackLambda implements Function2 {

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both arguments are cast: a first argument that is not a Composer, or a second that is
        // not a Number, throws ClassCastException.
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // A fixed constant is converted here, so every call gets identical flags whatever changed
        // value arrives.
        final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(49);
        // selectedIndex and styleIndex are both int, so their positions in this call must match
        // BottomNavigationBarWithPlayer's parameters; swapped, the code would still compile but
        // pass the wrong values.
        BottomNavigationBarKt.BottomNavigationBarWithPlayer(this.selectedIndex, this.onClick, this.track, this.isPlaying, this.accentColor, this.palette, this.styleIndex, this.preferences, this.player, this.onAction, composer, changedFlags);
        return Unit.INSTANCE;
    }
    /**
     * All fields are final and set once in the constructor, so a given instance always draws the
     * bar with the same inputs.
     */
    public final int selectedIndex;
    public final Function1 onClick;
    public final TrackEntity track;
    public final boolean isPlaying;
    public final long accentColor;
    public final PaletteColors palette;
    public final int styleIndex;
    public final PreferencesManager preferences;
    public final Player player;
    public final Function0 onAction;
    public BottomNavigationBarTrackLambda(int selectedIndex,
        Function1 onClick,
        TrackEntity track,
        boolean isPlaying,
        long accentColor,
        PaletteColors palette,
        int styleIndex,
        PreferencesManager preferences,
        Player player,
        Function0 onAction,
        int changed) {
        this.selectedIndex = selectedIndex;
        this.onClick = onClick;
        this.track = track;
        this.isPlaying = isPlaying;
        this.accentColor = accentColor;
        this.palette = palette;
        this.styleIndex = styleIndex;
        this.preferences = preferences;
        this.player = player;
        this.onAction = onAction;
    }
}
