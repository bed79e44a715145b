/*
 * Three Function0 callbacks on one InvalidationTracker, chosen by callbackId. Codes 0 and 1 return
 * Unit. Every other code returns a Boolean computed from the tracker's a field at call time, so
 * that result can change between calls.
 */
package androidx.room;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvalidationTrackerCallbacks implements Function0 {
    public final int callbackId;
    public final InvalidationTracker tracker;

    public InvalidationTrackerCallbacks(InvalidationTracker tracker, int callbackId) {
        this.callbackId = callbackId;
        this.tracker = tracker;
    }

    @Override
    public final Object invoke() {
        // Codes 0 and 1 only dereference the tracker, throwing if it is null, and return Unit.
        switch (this.callbackId) {
            case 0:
                this.tracker.getClass();
                return Unit.INSTANCE;
            case 1:
                this.tracker.getClass();
                return Unit.INSTANCE;
            default:
                // For example, a tracker whose a reports compatibility mode and a closed database
                // gives false, and later calls give true once it is open.
                InvalidationTracker invalidationTracker = this.tracker;
                // The result is false only in compatibility mode with the database not open. An
                // open database, or one outside compatibility mode, yields true.
                if (invalidationTracker.a.inCompatibilityMode$room_runtime_release() && !invalidationTracker.a.isOpenInternal()) {
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
        }
    }
}
