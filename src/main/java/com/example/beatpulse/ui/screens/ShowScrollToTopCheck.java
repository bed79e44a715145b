package com.example.beatpulse.ui.screens;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

public final class ShowScrollToTopCheck implements Function0 {
    public final int kind;
    public final LazyListState listState;

    public ShowScrollToTopCheck(LazyListState listState, int kind) {
        this.kind = kind;
        this.listState = listState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Gives TRUE only while the first visible index is above 5, so exactly 5 still gives FALSE.
                // Both kinds use the same threshold.
                if (this.listState.getFirstVisibleItemIndex() > 5) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            default:
                if (this.listState.getFirstVisibleItemIndex() > 5) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
        }
    }
}
