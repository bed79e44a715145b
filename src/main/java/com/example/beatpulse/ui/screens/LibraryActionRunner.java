/*
 * Zero-argument callback that runs one of five library actions, chosen by kind, on an untyped
 * receiver and argument. Their real types depend on that kind, so a mismatched pair is only caught
 * as a ClassCastException when invoke runs, not at construction.
 */
package com.example.beatpulse.ui.screens;

import androidx.compose.runtime.MutableState;

import com.example.beatpulse.data.TrackEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LibraryActionRunner implements Function0 {
    public final int kind;
    /**
     * Kind 0 expects a Function1 here, kinds 1 and 4 a LibraryViewModel, kind 2 a PlaylistViewData
     * and kind 3 a MutableState.
     */
    public final Object receiver;
    public final Object argument;

    public LibraryActionRunner(Object receiver, Object argument, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function1) this.receiver).invoke((String) this.argument);
                return Unit.INSTANCE;
            case 1:
                ((LibraryViewModel) this.receiver).reloadMissingCoversForList((List) this.argument);
                return Unit.INSTANCE;
            case 2:
                ((MutableState) this.argument).setValue(((PlaylistViewData) this.receiver).getPlaylistId());
                return Unit.INSTANCE;
            case 3:
                UnifiedLibraryScreenKt.setBooleanValue((MutableState) this.receiver, false);
                ((MutableState) this.argument).setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                // Any kind above 3, or below 0, reaches this branch. It passes the negation of the
                // track's current flag, so a track whose isFavorite is true is set to false.
                TrackEntity trackEntity = (TrackEntity) this.argument;
                ((LibraryViewModel) this.receiver).toggleFavorite(trackEntity, !trackEntity.isFavorite());
                return Unit.INSTANCE;
        }
    }
}
