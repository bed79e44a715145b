package androidx.activity.compose;

import androidx.activity.compose.internal.BackHandlerCompat;
import androidx.activity.compose.internal.BackHandlerDispatcherCompat;
import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function1;

/**
 * A disposable-effect body that hands the back handler to the dispatcher and returns the matching
 * onDispose object.
 */
public final class e implements Function1 {
    public final int d;
    public final BackHandlerDispatcherCompat e;
    public final BackHandlerCompat f;

    public e(BackHandlerDispatcherCompat backHandlerDispatcherCompat, BackHandlerCompat backHandlerCompat, int i) {
        this.d = i;
        this.e = backHandlerDispatcherCompat;
        this.f = backHandlerCompat;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        DisposableEffectScope disposableEffectScope = (DisposableEffectScope) obj;
        int i = this.d;
        BackHandlerDispatcherCompat backHandlerDispatcherCompat = this.e;
        BackHandlerCompat backHandlerCompat = this.f;
        // Selector 0 casts f to ComposeBackHandler, and any other value casts it to
        // ComposePredictiveBackHandler; a mismatched handler throws ClassCastException.
        switch (i) {
            case 0:
                ComposeBackHandler composeBackHandler = (ComposeBackHandler) backHandlerCompat;
                // The handler reaches the dispatcher before the dispose object is built. That
                // object keeps both, so disposal acts on the same pair.
                backHandlerDispatcherCompat.a(composeBackHandler);
                return new BackHandlerKt$BackHandler$lambda$4$0$$inlined$onDispose$1(backHandlerDispatcherCompat, composeBackHandler);
            default:
                ComposePredictiveBackHandler composePredictiveBackHandler = (ComposePredictiveBackHandler) backHandlerCompat;
                backHandlerDispatcherCompat.a(composePredictiveBackHandler);
                return new PredictiveBackHandlerKt$PredictiveBackHandler$lambda$4$0$$inlined$onDispose$1(backHandlerDispatcherCompat, composePredictiveBackHandler);
        }
    }
}
