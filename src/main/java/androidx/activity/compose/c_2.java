/*
 * Packages a deferred assignment as a Function0, so the setter on a back handler runs only when
 * invoke is called. invoke casts the stored handler and callback to the types that match
 * handlerKind at call time. A mismatched pair therefore fails then, with a ClassCastException, not
 * at construction. Every successful call returns Unit.
 */
package androidx.activity.compose;

import androidx.activity.compose.internal.BackHandlerCompat;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * One assignment chosen by handlerKind: 0 stores callback into a ComposeBackHandler, and any
 * other value stores it into a ComposePredictiveBackHandler.
 */
public final class c_2 implements Function0 {
    public final int handlerKind;
    public final BackHandlerCompat handler;
    public final Function callback;

    public c_2(BackHandlerCompat handler, Function callback, int handlerKind) {
        this.handlerKind = handlerKind;
        this.handler = handler;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only 0 is tested explicitly, so negative values also take the predictive branch.
        switch (this.handlerKind) {
            case 0:
                ((ComposeBackHandler) this.handler).setCurrentOnBackCompleted((Function0) this.callback);
                return Unit.INSTANCE;
            default:
                ((ComposePredictiveBackHandler) this.handler).setCurrentOnBack((Function2) this.callback);
                return Unit.INSTANCE;
        }
    }
}
