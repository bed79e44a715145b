/*
 * Serves two track actions from one class, chosen by which constructor is used. The form taking a
 * view model calls removeTrackFromPlaylist with the playlist's id and the track's id. The form
 * taking a two-argument callback passes the track and its queue list to that callback.
 */
package com.example.beatpulse.ui.screens;

import com.example.beatpulse.data.TrackEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PlaylistTrackAction implements Function0 {

    /**
     * Set only by the constructors, to 0 or 1; it decides how target and payload are cast in
     * invoke.
     */
    public final int actionMode;
    public final Object target;
    public final Object payload;
    public final TrackEntity track;

    public PlaylistTrackAction(LibraryViewModel libraryViewModel, PlaylistViewData playlistViewData, TrackEntity trackEntity) {
        actionMode = 0;
        this.target = libraryViewModel;
        this.payload = playlistViewData;
        this.track = trackEntity;
    }

    @Override
    public final Object invoke() {
        switch (actionMode) {
            case 0: {
                long id = ((PlaylistViewData) payload).getPlaylistId();
                ((LibraryViewModel) target).removeTrackFromPlaylist(id, track.getId());
                return Unit.INSTANCE;
            }
            default: {
                ((Function2) target).invoke(track, (List<TrackEntity>) payload);
                return Unit.INSTANCE;
            }
        }
    }

    public PlaylistTrackAction(Function2 onTrackClick, TrackEntity track, List<TrackEntity> queue) {
        actionMode = 1;
        target = onTrackClick;
        this.track = track;
        payload = queue;
    }
}
