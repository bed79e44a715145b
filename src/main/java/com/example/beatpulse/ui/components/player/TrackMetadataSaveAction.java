/*
 * Passes a track's id and the current title, artist, album and genre held in Compose state to a
 * five-argument save callback, then writes false to the dialog's visibility state. The values are
 * read when the action runs, not when it is built, so edits made after construction are included.
 * The callback runs first, so if it throws, the dialog stays open.
 */
package com.example.beatpulse.ui.components.player;

import androidx.compose.runtime.MutableState;

import com.example.beatpulse.data.TrackEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;

/**
 * Saves the edited tags of a track and closes the dialog.
 */
public final class TrackMetadataSaveAction implements Function0 {

    /**
     * Receives its arguments in the order id, title, artist, album, genre; they are passed
     * untyped, so the callback must cast them.
     */
    public final Function5 onSave;
    public final TrackEntity track;
    public final MutableState titleState;
    public final MutableState artistState;
    public final MutableState albumState;
    public final MutableState genreState;
    public final MutableState dialogVisibleState;

    public TrackMetadataSaveAction(Function5 onSave, TrackEntity track, MutableState titleState, MutableState artistState, MutableState albumState, MutableState genreState, MutableState dialogVisibleState) {
        this.onSave = onSave;
        this.track = track;
        this.titleState = titleState;
        this.artistState = artistState;
        this.albumState = albumState;
        this.genreState = genreState;
        this.dialogVisibleState = dialogVisibleState;
    }

    @Override
    public final Object invoke() {
        // Passes the track id and the current tag values to the save callback
        onSave.invoke(
            track.getId(),
            titleState.getValue(),
            artistState.getValue(),
            albumState.getValue(),
            genreState.getValue()
        );
        // Close the dialog
        dialogVisibleState.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
