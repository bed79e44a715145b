/*
 * Checkbox-style callback that writes the opposite of currentValue. Kinds 0 and 1 store it in a
 * selection map under the track id. Kind 2 saves it as the gesture-confirmation preference and
 * then sets the dialog state to false. The two constructors fill target and subject with the types
 * those branches cast them to.
 */
package com.example.beatpulse.ui.screens;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import com.example.beatpulse.data.PreferencesManager;
import com.example.beatpulse.data.TrackEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleAction implements Function0 {
    public final int kind;
    public final Object target;
    public final Object subject;
    /**
     * Captured when the action is built, so invoking the same instance twice writes the same value
     * twice rather than flipping back.
     */
    public final boolean currentValue;

    public ToggleAction(SnapshotStateMap selection, TrackEntity track, boolean currentValue, int kind) {
        this.kind = kind;
        this.target = selection;
        this.subject = track;
        this.currentValue = currentValue;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                ((SnapshotStateMap) this.target).put(((TrackEntity) this.subject).getId(), Boolean.valueOf(!this.currentValue));
                return unit;
            case 1:
                ((SnapshotStateMap) this.target).put(((TrackEntity) this.subject).getId(), Boolean.valueOf(!this.currentValue));
                return unit;
            default:
                ((PreferencesManager) this.target).setShowGestureConfirmations(!this.currentValue);
                UnifiedLibraryScreenKt.setBooleanValue((MutableState) this.subject, false);
                return unit;
        }
    }

    public ToggleAction(PreferencesManager preferences, boolean currentValue, MutableState dialogState) {
        this.kind = 2;
        this.target = preferences;
        this.currentValue = currentValue;
        this.subject = dialogState;
    }
}
