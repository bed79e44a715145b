/*
 * Wraps a PlayerViewModel as a five-argument Kotlin function, so a caller passing id, title,
 * artist, album and path can trigger updateTrackMetadata; the result is always Unit.
 */
package com.example.beatpulse;

import com.example.beatpulse.ui.components.player.PlayerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;

public final class TrackMetadataUpdater implements Function5 {
    public final PlayerViewModel viewModel;

    public TrackMetadataUpdater(PlayerViewModel playerViewModel) {
        this.viewModel = playerViewModel;
    }

    @Override
    public final Object invoke(Object idArg, Object titleArg, Object artistArg, Object albumArg, Object pathArg) {
        // The id arrives boxed as a Long; a null or non-Long value throws before the view model is
        // called.
        long id = ((Long) idArg).longValue();
        String title = (String) titleArg;
        String artist = (String) artistArg;
        String album = (String) albumArg;
        String path = (String) pathArg;
        this.viewModel.updateTrackMetadata(id, title, artist, album, path);
        return Unit.INSTANCE;
    }
}
