/*
 * Registers a back handler with a dispatcher when a disposable effect enters composition, then
 * returns the object that runs on dispose, which holds the same dispatcher and handler. The int
 * selector picks which of the two handler types the handler is treated as, and the dispatcher and
 * handler are fixed per instance. Each invocation calls addHandler once more, so invoking one
 * instance twice adds the handler twice.
 */
package androidx.activity.compose;

import androidx.activity.compose.internal.BackHandlerCompat;
import androidx.activity.compose.internal.BackHandlerDispatcherCompat;
import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function1;

/**
 * A disposable-effect body that hands the back handler to the dispatcher and returns the matching
 * onDispose object.
 */
public final class BackHandlerRegistration implements Function1 {
    public final int handlerKind;
    public final BackHandlerDispatcherCompat dispatcher;
    public final BackHandlerCompat handler;

    public BackHandlerRegistration(BackHandlerDispatcherCompat backHandlerDispatcherCompat, BackHandlerCompat backHandlerCompat, int handlerKind) {
        this.handlerKind = handlerKind;
        this.dispatcher = backHandlerDispatcherCompat;
        this.handler = backHandlerCompat;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object scope) {
        // Only a DisposableEffectScope is accepted, but the scope itself is not passed on: each
        // dispose object is built from the dispatcher and the handler alone.
        DisposableEffectScope disposableEffectScope = (DisposableEffectScope) scope;
        int handlerKind = this.handlerKind;
        BackHandlerDispatcherCompat backHandlerDispatcherCompat = this.dispatcher;
        BackHandlerCompat backHandlerCompat = this.handler;
        // Selector 0 casts handler to ComposeBackHandler, and any other value casts it to
        // ComposePredictiveBackHandler; a mismatched handler throws ClassCastException.
        switch (handlerKind) {
            case 0:
                ComposeBackHandler composeBackHandler = (ComposeBackHandler) backHandlerCompat;
                // The handler reaches the dispatcher before the dispose object is built. That
                // object keeps both, so disposal acts on the same pair.
                backHandlerDispatcherCompat.addHandler(composeBackHandler);
                return new BackHandlerKt$BackHandler$lambda$4$0$$inlined$onDispose$1(backHandlerDispatcherCompat, composeBackHandler);
            default:
                // Same order as case 0: the handler is added before its dispose object exists.
                ComposePredictiveBackHandler composePredictiveBackHandler = (ComposePredictiveBackHandler) backHandlerCompat;
                backHandlerDispatcherCompat.addHandler(composePredictiveBackHandler);
                return new PredictiveBackHandlerKt$PredictiveBackHandler$lambda$4$0$$inlined$onDispose$1(backHandlerDispatcherCompat, composePredictiveBackHandler);
        }
    }
}
