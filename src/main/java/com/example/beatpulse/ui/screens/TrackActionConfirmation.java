/*
 * Confirm handler for deleting a track. It writes null to pendingState on the calling thread
 * before launching, so the state already reads null when invoke returns, whether or not the
 * launched request has started or finished. The two kinds run the same code.
 */
package com.example.beatpulse.ui.screens;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import com.example.beatpulse.data.PreferencesManager;
import com.example.beatpulse.data.TrackEntity;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Clears pendingState and hands a new block carrying viewModel, track, launcher, preferences and
 * resultState to launch with scope. Kind 0 comes from LibraryScreen and any other kind from
 * UnifiedLibraryScreen; both launch TrackDeleteRequest.
 */
public final class TrackActionConfirmation implements Function0 {
    public final int kind;
    public final TrackEntity track;
    public final CoroutineScope scope;
    /**
     * The track is held in this object, not read from this state, so a second invoke on the same
     * instance launches another request for the same track even though the state is already null.
     */
    public final MutableState pendingState;
    public final LibraryViewModel viewModel;
    public final ManagedActivityResultLauncher launcher;
    public final PreferencesManager preferences;
    public final MutableState resultState;

    public TrackActionConfirmation(TrackEntity track, CoroutineScope scope, MutableState pendingState, LibraryViewModel viewModel, ManagedActivityResultLauncher launcher, PreferencesManager preferences, MutableState resultState, int kind) {
        this.kind = kind;
        this.track = track;
        this.scope = scope;
        this.pendingState = pendingState;
        this.viewModel = viewModel;
        this.launcher = launcher;
        this.preferences = preferences;
        this.resultState = resultState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.pendingState.setValue(null);
                // launch returns at once and its Job is dropped, so a caller of invoke cannot wait
                // for the request or cancel it; its lifetime follows scope.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TrackDeleteRequest(this.viewModel, this.track, this.launcher, this.preferences, this.resultState));
                return Unit.INSTANCE;
            default:
                this.pendingState.setValue(null);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TrackDeleteRequest(this.viewModel, this.track, this.launcher, this.preferences, this.resultState));
                return Unit.INSTANCE;
        }
    }
}
