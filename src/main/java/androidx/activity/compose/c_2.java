package androidx.activity.compose;

import androidx.activity.compose.internal.BackHandlerCompat;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Performs one assignment chosen by d: selector 0 stores f into a ComposeBackHandler, and any
 * other value stores it into a ComposePredictiveBackHandler.
 */
public final class c_2 implements Function0 {
    public final int d;
    public final BackHandlerCompat e;
    public final Function f;

    public c_2(BackHandlerCompat backHandlerCompat, Function function, int i) {
        this.d = i;
        this.e = backHandlerCompat;
        this.f = function;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.d) {
            case 0:
                ((ComposeBackHandler) this.e).c = (Function0) this.f;
                return Unit.INSTANCE;
            default:
                ((ComposePredictiveBackHandler) this.e).d = (Function2) this.f;
                return Unit.INSTANCE;
        }
    }
}
