package androidx.activity.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * A recompose callback: the constructor used fixes d and the roles of f and g.
 */
public final class f_2 implements Function2 {
    public final int d;
    public final boolean e;
    public final Function h;
    public final int f;
    public final int g;

    /**
     * Selector 0: f holds the changed flags and g holds the defaults passed to BackHandlerKt.a.
     */
    public f_2(boolean enabled, Function0 function0, int i, int defaults) {
        this.d = 0;
        this.e = enabled;
        this.h = function0;
        this.f = i;
        this.g = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object changedArg) {
        int i = this.d;
        Composer composer = (Composer) obj;
        ((Number) changedArg).intValue();
        Object content = this.h;
        switch (i) {
            default:
                // Setting the lowest bit turns 4 into 5 and leaves an odd value unchanged.
                int changedFlags = RecomposeScopeImplKt.a(this.f | 1);
                int defaults = this.g;
                BackHandlerKt.a(this.e, (Function0) content, composer, changedFlags, defaults);
                return Unit.INSTANCE;
        }
    }

}
