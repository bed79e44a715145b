/*
 * Resets the drag-driven player UI. It sets the shared drag state to NONE, launches a coroutine in
 * the given scope that animates the offset back through PlayerAnimateResetThird, then clears the
 * left and right hint states. launch returns at once, so both hints are cleared before the
 * animation finishes. The states and the animatable are shared with whoever built the action.
 */
package com.example.beatpulse.ui.components.player;

import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

// Ends a drag: clears the action, animates the offset back and clears both hints
public final class DragResetAction implements Function0<Unit> {

    public final CoroutineScope scope;
    public final MutableState dragAction;
    public final Animatable offsetAnimatable;
    public final MutableState leftHint;
    public final MutableState rightHint;

    public DragResetAction(CoroutineScope scope, MutableState dragAction, Animatable offsetAnimatable, MutableState leftHint, MutableState rightHint) {
        this.scope = scope;
        this.dragAction = dragAction;
        this.offsetAnimatable = offsetAnimatable;
        this.leftHint = leftHint;
        this.rightHint = rightHint;
    }

    @Override
    public final Unit invoke() {
        CoroutineScope coroutineScope = this.scope;
        MutableState mutableState = this.dragAction;

        DragAction action = DragAction.NONE;

        mutableState.setValue(action);
        // Launching keeps invoke non-suspending. EmptyCoroutineContext adds nothing to the scope's
        // own context, and DEFAULT schedules the coroutine right away.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> PlayerAnimateResetThirdKt.PlayerAnimateResetThird(this.offsetAnimatable, continuation));
        // The hints are cleared even while the offset is still animating back.
        this.leftHint.setValue(null);
        this.rightHint.setValue(null);
        return Unit.INSTANCE;
    }
}
