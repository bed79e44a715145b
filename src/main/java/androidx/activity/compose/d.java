package androidx.activity.compose;

import androidx.activity.compose.internal.BackHandlerCompat;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;

import kotlin.jvm.functions.Function1;

/**
 * A start/stop callback that applies enabled to a back handler, then returns the object run on
 * stop or dispose.
 */
public final class d implements Function1 {
    public final int d;
    public final BackHandlerCompat f;
    public final boolean e;

    public d(BackHandlerCompat backHandlerCompat, boolean enabled, int i) {
        this.d = i;
        this.f = backHandlerCompat;
        this.e = enabled;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        LifecycleStartStopEffectScope lifecycleStartStopEffectScope = (LifecycleStartStopEffectScope) obj;
        int i = this.d;
        boolean enabled = this.e;
        final BackHandlerCompat backHandlerCompat = this.f;
        // Selector 0 requires f to be a ComposeBackHandler, and any other value requires a
        // ComposePredictiveBackHandler; otherwise the cast throws.
        switch (i) {
            case 0:
                ComposeBackHandler composeBackHandler = (ComposeBackHandler) backHandlerCompat;
                // Both calls receive the same flag before the stop/dispose object is created, so
                // the handler reflects it while started.
                composeBackHandler.a.e(enabled);
                composeBackHandler.b.g(enabled);
                final ComposeBackHandler composeBackHandler2 = (ComposeBackHandler) backHandlerCompat;
                return new BackHandlerKt$BackHandler$lambda$3$0$$inlined$onStopOrDispose$1(lifecycleStartStopEffectScope, composeBackHandler2);
            default:
                ((ComposePredictiveBackHandler) backHandlerCompat).f(enabled);
                final ComposePredictiveBackHandler composePredictiveBackHandler = (ComposePredictiveBackHandler) backHandlerCompat;
                return new PredictiveBackHandlerKt$PredictiveBackHandler$lambda$3$0$$inlined$onStopOrDispose$1(lifecycleStartStopEffectScope, composePredictiveBackHandler);
        }
    }
}
