/*
 * Draws the trim range selector again from stored arguments. The constructor captures the range
 * bounds, the limits, two composable slots and the tint. Given a Composer and an int, invoke
 * passes them unchanged to TrimRangeSelector with flags derived from a fixed constant.
 */
package com.example.beatpulse.ui.components.library;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes TrimRangeSelector with the captured range bounds, min and max limits, leading and
 * trailing slots, and tint.
 */
public final class TrimRangeSelectorLambda implements Function2 {

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The first argument must be a Composer; any other object throws ClassCastException here.
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The flags come from a fixed constant. Neither the invoke int nor the constructor's
        // changed value is used.
        final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(221185);
        AudioTrimmerDialogKt.TrimRangeSelector(this.rangeStart, this.rangeEnd, this.minRange, this.maxRange, this.leadingContent, this.trailingContent, this.tint, composer, changedFlags);
        return Unit.INSTANCE;
    }
    public final float rangeStart;
    public final float rangeEnd;
    public final float minRange;
    public final float maxRange;
    /**
     * The two slots are only stored and forwarded; this class never invokes them itself.
     */
    public final Function2 leadingContent;
    public final Function2 trailingContent;
    /**
     * tint is kept as a long and handed to TrimRangeSelector as is, with no conversion.
     */
    public final long tint;
    /**
     * Nothing here checks that rangeStart is at most rangeEnd or that minRange is at most
     * maxRange. The values are forwarded unchanged.
     */
    public TrimRangeSelectorLambda(float rangeStart,
        float rangeEnd,
        float minRange,
        float maxRange,
        Function2 leadingContent,
        Function2 trailingContent,
        long tint,
        int changed) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.minRange = minRange;
        this.maxRange = maxRange;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.tint = tint;
    }
}
