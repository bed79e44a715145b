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
 * Re-invokes MiniPlayer with the captured track, expansion flag, colours, index, player and
 * previous/next callbacks. The Composer is the first invoke argument.
 */
public final class MiniPlayerLambda implements Function2 {

    // Selects which of the merged lambdas this instance stands for
    public final int variant;
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every variant runs the same call, so variant only tells instances apart and never
        // changes behaviour.
        switch (variant) {
            case 0 -> {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // The flags are built from the constant 1 on each call. The int passed to invoke
                // and the constructor's changed value are ignored.
                final int changedFlags = RecomposeScopeImplKt.updateChangedFlags((int)1);
                Function0 previous = this.onPrevious;
                Function0 next = this.onNext;
                MiniPlayerKt.MiniPlayer(this.track, this.isExpanded, this.accentColor, this.palette, this.currentIndex, this.player, previous, next, composer, changedFlags);
                return Unit.INSTANCE;
            }
            default -> {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                final int changedFlags = RecomposeScopeImplKt.updateChangedFlags((int)1);
                Function0 previous = this.onPrevious;
                Function0 next = this.onNext;
                MiniPlayerKt.MiniPlayer(this.track, this.isExpanded, this.accentColor, this.palette, this.currentIndex, this.player, previous, next, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
    public final TrackEntity track;
    public final boolean isExpanded;
    public final long accentColor;
    public final PaletteColors palette;
    public final int currentIndex;
    public final Player player;
    public final Function0 onPrevious;
    public final Function0 onNext;
    /**
     * changed is accepted but not stored. variant is kept only for the switch in invoke.
     */
    public MiniPlayerLambda(TrackEntity track,
        boolean isExpanded,
        long accentColor,
        PaletteColors palette,
        int currentIndex,
        Player player,
        Function0 onPrevious,
        Function0 onNext,
        int changed,
        int variant) {
        this.variant = variant;
        this.track = track;
        this.isExpanded = isExpanded;
        this.accentColor = accentColor;
        this.palette = palette;
        this.currentIndex = currentIndex;
        this.player = player;
        this.onPrevious = onPrevious;
        this.onNext = onNext;
    }
}
