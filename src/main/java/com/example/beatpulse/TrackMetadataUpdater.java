package com.example.beatpulse;

import com.example.beatpulse.ui.components.player.PlayerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;

/**
 * Adapts a five-argument callback to the view model's metadata update.
 */
public final class TrackMetadataUpdater implements Function5 {
    public final PlayerViewModel viewModel;

    public TrackMetadataUpdater(PlayerViewModel playerViewModel) {
        this.viewModel = playerViewModel;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5) {
        // Argument order is id, title, artist, album, path. The id must be a boxed Long.
        long longValue = ((Long) p1).longValue();
        String title = (String) p2;
        String artist = (String) p3;
        String album = (String) p4;
        String path = (String) p5;
        this.viewModel.updateTrackMetadata(longValue, title, artist, album, path);
        return Unit.INSTANCE;
    }
}
