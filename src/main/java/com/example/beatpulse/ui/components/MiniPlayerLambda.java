/*
 * Holds the inputs of one MiniPlayer call and replays it when invoked with a Composer. The variant
 * field picks a branch, but both branches make the same call with the same fields, so every
 * variant value behaves alike.
 */
package com.example.beatpulse.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.media3.common.Player;

import com.example.beatpulse.data.TrackEntity;
import com.example.beatpulse.theme.PaletteColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes MiniPlayer with the captured track, playing flag, colours, style index, player and
 * click/play-pause callbacks. The Composer is the first invoke argument.
 */
public final class MiniPlayerLambda implements Function2 {

    // Selects which of the merged lambdas this instance stands for
    public final int variant;
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Variant 0 takes the first branch, and any other value, for example 1 or -5, falls to the
        // default; the two bodies are identical.
        switch (variant) {
            case 0 -> {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // Flags derive from a fixed constant, so each invoke passes the same flags.
                final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                // onClick and onPlayPauseClick are both Function0, so their order here must match
                // MiniPlayer's parameters; swapped, the code would still compile.
                MiniPlayerKt.MiniPlayer(this.track, this.isPlaying, this.accentColor, this.palette, this.styleIndex, this.player, this.onClick, this.onPlayPauseClick, composer, changedFlags);
                return Unit.INSTANCE;
            }
            default -> {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                MiniPlayerKt.MiniPlayer(this.track, this.isPlaying, this.accentColor, this.palette, this.styleIndex, this.player, this.onClick, this.onPlayPauseClick, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
    /**
     * Fields are final, so the instance replays one fixed snapshot of these values.
     */
    public final TrackEntity track;
    public final boolean isPlaying;
    public final long accentColor;
    public final PaletteColors palette;
    public final int styleIndex;
    public final Player player;
    public final Function0 onClick;
    public final Function0 onPlayPauseClick;
    /**
     * The constructor only stores values and checks nothing, so a null track, player or callback
     * reaches MiniPlayer unchanged.
     */
    public MiniPlayerLambda(TrackEntity track,
        boolean isPlaying,
        long accentColor,
        PaletteColors palette,
        int styleIndex,
        Player player,
        Function0 onClick,
        Function0 onPlayPauseClick,
        int changed,
        int variant) {
        this.variant = variant;
        this.track = track;
        this.isPlaying = isPlaying;
        this.accentColor = accentColor;
        this.palette = palette;
        this.styleIndex = styleIndex;
        this.player = player;
        this.onClick = onClick;
        this.onPlayPauseClick = onPlayPauseClick;
    }
}
