/*
 * Click handler that creates a playlist from the current name. It reads nameState and, when the
 * name is not blank, launches a coroutine in scope that hands the view model, the selected-tracks
 * map, the track list, the name state and onCreated to submitCreatePlaylist. The name is read once
 * per click to choose the branch.
 */
package com.example.beatpulse.ui.screens;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class CreatePlaylistAction implements Function0 {
    public final CoroutineScope scope;
    public final MutableState nameState;
    public final LibraryViewModel viewModel;
    public final SnapshotStateMap selectedTracks;
    public final Function0 onCreated;
    public final List tracks;

    public CreatePlaylistAction(CoroutineScope scope, MutableState nameState, LibraryViewModel viewModel, SnapshotStateMap selectedTracks, Function0 onCreated, List tracks) {
        this.scope = scope;
        this.nameState = nameState;
        this.viewModel = viewModel;
        this.selectedTracks = selectedTracks;
        this.onCreated = onCreated;
        this.tracks = tracks;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MutableState mutableState = this.nameState;
        String name = (String) mutableState.getValue();
        // When the name is blank, no block is started and onCreated is not
        // reached from here.
        if (!StringsKt.isBlank(name)) {
            // The lambda is given the name state itself, not the string read above, so
            // submitCreatePlaylist sees whatever value the state holds when the coroutine runs.
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SubmitCreatePlaylistKt.submitCreatePlaylist(this.viewModel, this.selectedTracks, this.tracks, mutableState, this.onCreated, continuation));
        }
        return Unit.INSTANCE;
    }
}
