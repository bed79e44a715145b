package androidx.room;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class a_2 implements Function0 {
    public final int d;
    public final InvalidationTracker e;

    public a_2(InvalidationTracker invalidationTracker, int i) {
        this.d = i;
        this.e = invalidationTracker;
    }

    @Override
    public final Object invoke() {
        // Codes 0 and 1 only dereference the tracker, throwing if it is null, and return Unit.
        switch (this.d) {
            case 0:
                this.e.getClass();
                return Unit.a;
            case 1:
                this.e.getClass();
                return Unit.a;
            default:
                InvalidationTracker invalidationTracker = this.e;
                // The result is false only in compatibility mode with the database not open. An
                // open database, or one outside compatibility mode, yields true.
                if (invalidationTracker.a.inCompatibilityMode$room_runtime_release() && !invalidationTracker.a.isOpenInternal()) {
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
        }
    }
}
