/*
 * Launches a TabAlignScroll block, built from the stored pager state and target page, in the
 * stored coroutine scope. It returns at once and does not wait for the block to finish.
 */
package com.example.beatpulse.ui.screens;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class PagerScrollAction implements Function0 {

    public final CoroutineScope scope;
    public final PagerState pagerState;
    public final int targetPage;

    /**
     * Arguments come in the order page, pager state, scope, unlike the order of the fields.
     */
    public PagerScrollAction(int i, PagerState pagerState, CoroutineScope coroutineScope) {
        this.scope = coroutineScope;
        this.pagerState = pagerState;
        this.targetPage = i;
    }

    @Override
    public final Object invoke() {
        // Launches the page scroll in the given coroutine scope
        TabAlignScroll scrollBlock = new TabAlignScroll(this.pagerState, this.targetPage);
        // EmptyCoroutineContext adds nothing, so the block runs in the scope's own context. With
        // CoroutineStart.DEFAULT it is scheduled right away, and a scope that is already cancelled
        // cancels it before it starts.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, scrollBlock);
        return Unit.INSTANCE;
    }
}
