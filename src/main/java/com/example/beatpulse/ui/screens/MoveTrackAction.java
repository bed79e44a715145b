/*
 * Moves a playlist entry one step. Kind 0 swaps the track at position with the one before it, and
 * any other kind swaps it with the one after it. Both rows get their new positions in a single
 * updatePlaylistOrder call that carries two id-to-position pairs.
 */
package com.example.beatpulse.ui.screens;

import com.example.beatpulse.data.TrackEntity;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class MoveTrackAction implements Function0 {
    public final List tracks;
    /**
     * Index of track within tracks. Callers must keep it at least 1 for kind 0 and below
     * tracks.size() - 1 for other kinds, because the neighbour is fetched with List.get and an
     * out-of-range index throws.
     */
    public final int position;
    public final LibraryViewModel viewModel;
    public final PlaylistViewData playlist;
    public final TrackEntity track;
    public final int kind;

    public MoveTrackAction(List tracks, int position, LibraryViewModel viewModel, PlaylistViewData playlist, TrackEntity track, int kind) {
        this.kind = kind;
        this.tracks = tracks;
        this.position = position;
        this.viewModel = viewModel;
        this.playlist = playlist;
        this.track = track;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Swap the track with the one before it
                int position = this.position;
                int previousPosition = position - 1;
                TrackEntity previousTrack = (TrackEntity) this.tracks.get(previousPosition);
                // For position 3, the moved track is given 2 and the track that was at index 2 is
                // given 3.
                this.viewModel.updatePlaylistOrder(this.playlist.getPlaylistId(), CollectionsKt.listOf(new Pair(this.track.getId(), Integer.valueOf(previousPosition)), new Pair(previousTrack.getId(), Integer.valueOf(position))));
                return Unit.INSTANCE;
            default:
                // Swap the track with the one after it
                int currentPosition = this.position;
                int nextPosition = currentPosition + 1;
                TrackEntity nextTrack = (TrackEntity) this.tracks.get(nextPosition);
                this.viewModel.updatePlaylistOrder(this.playlist.getPlaylistId(), CollectionsKt.listOf(new Pair(this.track.getId(), Integer.valueOf(nextPosition)), new Pair(nextTrack.getId(), Integer.valueOf(currentPosition))));
                return Unit.INSTANCE;
        }
    }
}
