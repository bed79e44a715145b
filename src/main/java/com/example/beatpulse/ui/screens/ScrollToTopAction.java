package com.example.beatpulse.ui.screens;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Each call wraps listState in a new ScrollListToTop block and launches it in scope. Kind 0 comes
 * from LibraryScreen and any other kind from UnifiedLibraryScreen.
 */
public final class ScrollToTopAction implements Function0 {
    public final int kind;
    public final CoroutineScope scope;
    public final LazyListState listState;

    public ScrollToTopAction(CoroutineScope scope, LazyListState listState, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.listState = listState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScrollListToTop(this.listState));
                return Unit.INSTANCE;
            default:
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScrollListToTop(this.listState));
                return Unit.INSTANCE;
        }
    }
}
