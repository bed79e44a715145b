/*
 * Keeps a snapshot-state list of visible back-stack entries in step with the lifecycle events of
 * one entry. Each instance is built for a single entry and list, plus a flag fixed at
 * construction. Every event first adds the entry if the flag is set, then adds it on ON_START and
 * removes it on ON_STOP. Because the list is a SnapshotStateList, composition that reads it sees
 * these changes.
 */
package androidx.navigation.compose;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavBackStackEntry;

public final class VisibleEntryObserver implements LifecycleEventObserver {
    /**
     * With false, the entry enters the list only on ON_START, so an ON_CREATE alone leaves it out.
     */
    public final boolean entryVisible;
    public final SnapshotStateList visibleEntries;
    public final NavBackStackEntry entry;

    public VisibleEntryObserver(SnapshotStateList snapshotStateList, NavBackStackEntry navBackStackEntry, boolean visible) {
        this.entryVisible = visible;
        this.visibleEntries = snapshotStateList;
        this.entry = navBackStackEntry;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        NavBackStackEntry navBackStackEntry = this.entry;
        boolean visible = this.entryVisible;
        SnapshotStateList snapshotStateList = this.visibleEntries;
        // A visible entry is added on every event, before the stop check. So on ON_STOP it is
        // added and then removed in the same call.
        if (visible && !snapshotStateList.contains(navBackStackEntry)) {
            snapshotStateList.add(navBackStackEntry);
        }
        // The contains checks keep the entry from appearing twice. That is why a single remove on
        // stop is enough to drop it.
        if (event == Lifecycle.Event.ON_START && !snapshotStateList.contains(navBackStackEntry)) {
            snapshotStateList.add(navBackStackEntry);
        }
        if (event == Lifecycle.Event.ON_STOP) {
            snapshotStateList.remove(navBackStackEntry);
        }
    }
}
