package com.example.beatpulse.ui.screens;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Each call wraps listState in a new block and passes it to BuildersKt.c with scope. Kind 0 uses
 * the LibraryScreen block and any other kind uses the UnifiedLibraryScreen one.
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
                BuildersKt.c(this.scope, null, null, new LibraryScreenKt$LibraryScreen$4$1$7$4$1$1$1$1(this.listState, null), 3);
                return Unit.INSTANCE;
            default:
                BuildersKt.c(this.scope, null, null, new UnifiedLibraryScreenKt$UnifiedLibraryScreen$1$9$5$2$1$1$1(this.listState, null), 3);
                return Unit.INSTANCE;
        }
    }
}
