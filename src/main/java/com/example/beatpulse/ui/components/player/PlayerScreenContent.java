/*
 * Captures every argument of PlayerScreen at construction and replays them in the same order
 * whenever the runtime calls invoke with a Composer. This lets the player screen be recomposed
 * outside the caller's scope. The fields are final and set once, so a recomposition through this
 * object always uses the values it was built with, and new values need a new instance.
 */
package com.example.beatpulse.ui.components.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.media3.common.Player;

import com.example.beatpulse.data.PreferencesManager;
import com.example.beatpulse.data.TrackEntity;
import com.example.beatpulse.service.EqualizerManager;
import com.example.beatpulse.theme.PaletteColors;
import com.example.beatpulse.visualizer.AudioVisualizerManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

// Recomposes the player screen with the captured arguments
public final class PlayerScreenContent implements Function2 {

    public final PlayerViewModel viewModel;
    public final AudioVisualizerManager visualizer;
    public final EqualizerManager equalizer;
    public final Player player;
    public final TrackEntity track;
    /**
     * The list is held by reference, so changes made to the same list elsewhere are seen at the
     * next recomposition.
     */
    public final List queue;
    public final Function2 onMenuAction;
    public final PaletteColors palette;
    public final Modifier modifier;
    public final float elevation;
    public final PreferencesManager preferences;
    public final int mode;
    public final boolean showLyrics;
    public final float startFraction;
    public final float endFraction;
    public final boolean expanded;
    public final String title;
    public final Function1 onPlayPause;
    public final Function1 onNext;
    public final Function1 onPrevious;
    public final Function1 onSeek;
    public final int activeIndex;
    public final Function1 onSelectTrack;
    public final Function5 onDrag;
    public final Function1 onLongPress;

    /**
     * The parameter order matches the argument order passed to PlayerScreen in invoke. Adding or
     * moving a parameter means updating the field list, this constructor and that call together.
     */
    public PlayerScreenContent(PlayerViewModel viewModel, AudioVisualizerManager visualizer, EqualizerManager equalizer, Player player, TrackEntity track, List queue, Function2 onMenuAction, PaletteColors palette, Modifier modifier, float elevation,
            PreferencesManager preferences, int mode, boolean showLyrics, float startFraction, float endFraction, boolean expanded, String title,
            Function1 onPlayPause, Function1 onNext, Function1 onPrevious, Function1 onSeek, int activeIndex, Function1 onSelectTrack,
            Function5 onDrag, Function1 onLongPress, int changed) {
        this.viewModel = viewModel;
        this.visualizer = visualizer;
        this.equalizer = equalizer;
        this.player = player;
        this.track = track;
        this.queue = queue;
        this.onMenuAction = onMenuAction;
        this.palette = palette;
        this.modifier = modifier;
        this.elevation = elevation;
        this.preferences = preferences;
        this.mode = mode;
        this.showLyrics = showLyrics;
        this.startFraction = startFraction;
        this.endFraction = endFraction;
        this.expanded = expanded;
        this.title = title;
        this.onPlayPause = onPlayPause;
        this.onNext = onNext;
        this.onPrevious = onPrevious;
        this.onSeek = onSeek;
        this.activeIndex = activeIndex;
        this.onSelectTrack = onSelectTrack;
        this.onDrag = onDrag;
        this.onLongPress = onLongPress;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Anything other than a Composer as the first argument fails this cast.
        Composer composer = (Composer) composerArg;
        // The last argument always comes from the constant 1 rather than the stored arguments.
        // changedArg is never read.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        // Every field is passed by position. Several neighbours share a type: four Function1
        // callbacks sit in a row, and the two fractions are both floats. Swapping two of them
        // still compiles but wires the wrong value. The two trailing zeros are passed unchanged on
        // every call.
        PlayerScreenKt.PlayerScreen(viewModel, visualizer, equalizer, player, track, queue, onMenuAction, palette, modifier, elevation, preferences, this.mode, showLyrics, startFraction, endFraction, expanded, title, onPlayPause, onNext, onPrevious, onSeek, activeIndex, onSelectTrack, onDrag, onLongPress, composer, changedFlags, 0, 0);
        return Unit.INSTANCE;
    }
}
