/*
 * Applies one back-enabled flag to a back handler when a lifecycle start/stop effect starts, then
 * returns the object that runs on stop or dispose, built from the effect scope and that same
 * handler. The handler, flag and selector are fixed at construction, so every invocation of one
 * instance sets the same flag on the same handler. BackHandlerRegistration uses the same selector
 * for the same two handler types, but adds the handler to a dispatcher, where this class only
 * toggles its enabled state.
 */
package androidx.activity.compose;

import androidx.activity.compose.internal.BackHandlerCompat;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;

import kotlin.jvm.functions.Function1;

/**
 * A start/stop callback that applies enabled to a back handler, then returns the object run on
 * stop or dispose.
 */
public final class BackHandlerEnabledEffect implements Function1 {
    public final int handlerKind;
    public final BackHandlerCompat handler;
    /**
     * Captured once, so applying a different flag needs a new instance.
     */
    public final boolean backEnabled;

    public BackHandlerEnabledEffect(BackHandlerCompat backHandlerCompat, boolean backEnabled, int handlerKind) {
        this.handlerKind = handlerKind;
        this.handler = backHandlerCompat;
        this.backEnabled = backEnabled;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object scope) {
        // The argument must be a LifecycleStartStopEffectScope; anything else throws
        // ClassCastException here, before any handler is touched.
        LifecycleStartStopEffectScope lifecycleStartStopEffectScope = (LifecycleStartStopEffectScope) scope;
        int handlerKind = this.handlerKind;
        boolean backEnabled = this.backEnabled;
        final BackHandlerCompat backHandlerCompat = this.handler;
        // Selector 0 requires handler to be a ComposeBackHandler, and any other value requires a
        // ComposePredictiveBackHandler; otherwise the cast throws.
        switch (handlerKind) {
            case 0:
                ComposeBackHandler composeBackHandler = (ComposeBackHandler) backHandlerCompat;
                // Both calls receive the same flag before the stop/dispose object is created, so
                // the handler reflects it while started.
                composeBackHandler.getOnBackPressedCallback().setEnabled(backEnabled);
                composeBackHandler.getNavigationEventHandler().setBackEnabled(backEnabled);
                final ComposeBackHandler composeBackHandler2 = (ComposeBackHandler) backHandlerCompat;
                return new BackHandlerKt$BackHandler$lambda$3$0$$inlined$onStopOrDispose$1(lifecycleStartStopEffectScope, composeBackHandler2);
            // The predictive handler takes the flag through one setter, where case 0 writes it to
            // two objects.
            default:
                ((ComposePredictiveBackHandler) backHandlerCompat).setBackEnabled(backEnabled);
                final ComposePredictiveBackHandler composePredictiveBackHandler = (ComposePredictiveBackHandler) backHandlerCompat;
                return new PredictiveBackHandlerKt$PredictiveBackHandler$lambda$3$0$$inlined$onStopOrDispose$1(lifecycleStartStopEffectScope, composePredictiveBackHandler);
        }
    }
}
