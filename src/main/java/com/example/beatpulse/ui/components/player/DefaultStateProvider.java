/*
 * Works as a no-argument factory whose result depends on the kind fixed at construction. Kinds 4,
 * 5 and 7 build Compose snapshot states with structural equality, kind 6 returns a boxed integer,
 * kind 8 builds a map from character directionality values to their enum entries, and kind 9
 * returns an empty hash set. Any kind not listed reaches the default and throws an
 * IllegalStateException. The state, map and set kinds build a new object on every call, so a
 * caller that needs one shared instance must keep the result itself.
 */
package com.example.beatpulse.ui.components.player;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.navigation3.scene.SceneSetupNavEntryDecoratorKt;
import androidx.savedstate.compose.LocalSavedStateRegistryOwnerKt;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.AbstractList;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.text.CharDirectionality;

// Supplies default values and states, selected by kind
public final class DefaultStateProvider implements Function0 {

    /**
     * Chooses the branch taken in invoke and stays fixed for the life of the instance.
     */
    public final int kind;

    public DefaultStateProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                throw null;

            case 1:
                throw null;

            case 2:
                throw null;

            case 3:
                throw null;

            // Kinds 4, 5 and 7 differ only in their starting value. Under structural equality,
            // setting a value that is equal by equals() does not count as a change.
            case 4:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());

            case 5:
                return SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());

            case 6:
                // Kind 6 returns the largest int, 2147483647, boxed.
                return Integer.valueOf(Integer.MAX_VALUE);

            case 7:
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());

            case 8: {
                // Maps each directionality's value to its entry
                EnumEntries enumEntries = CharDirectionality.getEntries();
                // collectionSizeOrDefault uses the real entry count, since enum entries form a
                // list, and falls back to 10 only for non-collections. mapCapacity then pads that
                // count for the hash map's load factor, so the entries fit without rehashing.
                int mapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(enumEntries, 10));
                // The floor of 16 matches a hash map's default capacity, so a small enum never
                // gets a smaller table.
                if (mapCapacity < 16) {
                    mapCapacity = 16;
                }
                Map intToDirMap = new LinkedHashMap(mapCapacity);
                // LinkedHashMap keeps declaration order. If two entries shared a value, the later
                // entry would replace the earlier one.
                for (Object entry : (AbstractList) enumEntries) {
                    intToDirMap.put(((CharDirectionality) entry).getValue(), entry);
                }
                return intToDirMap;
            }

            case 9: {
                ProvidableCompositionLocal entriesToExclude = SceneSetupNavEntryDecoratorKt.getLocalEntriesToExcludeFromCurrentScene();
                return new HashSet();
            }

            default: {
                // The default fails with a message that names the saved-state registry owner
                // local.
                ProvidableCompositionLocal savedStateRegistryOwner = LocalSavedStateRegistryOwnerKt.getLocalSavedStateRegistryOwner();
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            }
        }
    }
}
