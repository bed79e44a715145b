package androidx.activity.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A recompose callback that calls PredictiveBackHandlerKt.a again with the stored flag and
 * function.
 */
public final class g implements Function2 {
    public final boolean d;
    public final Function2 e;
    public final int f;

    public g(boolean enabled, Function2 function2, int i) {
        this.d = enabled;
        this.e = function2;
        this.f = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object changedArg) {
        Composer composer = (Composer) obj;
        ((Number) changedArg).intValue();
        // The lowest bit is forced on; for example, 6 becomes 7.
        int changedFlags = RecomposeScopeImplKt.a(this.f | 1);
        Function2 function2 = this.e;
        PredictiveBackHandlerKt.a(this.d, function2, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
