/*
 * Serves as a click handler with two behaviours that share five untyped fields. The preview
 * variant pauses or resumes the trim dialog's MediaPlayer, moving playback into the selected range
 * and pausing the main player first; its state writes drive the dialog's UI and polling loop. The
 * download variant clears the pending track, asks LibraryViewModel to download it and shows a
 * toast through PreferencesManager.
 */
package com.example.beatpulse.ui.components.library;

import android.content.Context;
import android.media.MediaPlayer;

import androidx.compose.runtime.MutableState;
import androidx.media3.common.Player;

import com.example.beatpulse.data.PreferencesManager;
import com.example.beatpulse.data.TrackEntity;
import com.example.beatpulse.ui.components.player.PlayerViewModel;
import com.example.beatpulse.ui.screens.LibraryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.ClosedFloatingPointRange;

/**
 * Click handler with two behaviours fixed by the constructor used. The PlayerViewModel overload
 * builds the preview play/pause toggle, and the LibraryViewModel overload builds the download
 * action.
 */
public final class PreviewToggleOrDownloadAction implements Function0<Unit> {

    // 0: toggle preview playback, 1: start downloading an online track
    public final int variant;
    @Override
    public final Unit invoke() {
        // The variant is fixed at construction, so each instance only ever runs one branch.
        switch (variant) {
            case 0 -> {
                // The dialog sets this to null when preparing fails or after it releases the
                // player.
                MediaPlayer mediaPlayer = (MediaPlayer) this.state.getValue();
                // If no preview MediaPlayer exists yet, the click does nothing.
                if (mediaPlayer != null) {
                    MutableState isPlaying = (MutableState) this.primary;
                    if ((Boolean) isPlaying.getValue()) {
                        // Pausing keeps the player's position, and clearing the flag ends the
                        // dialog's polling loop.
                        mediaPlayer.pause();
                        isPlaying.setValue(Boolean.FALSE);
                    } else {
                        MutableState position = (MutableState) this.secondary;
                        float current = ((Number) position.getValue()).floatValue();
                        MutableState range = (MutableState) this.tertiary;
                        // Restart from the trim start when the position lies outside the selected range
                        if (!(current < ((Number) ((ClosedFloatingPointRange) range.getValue()).getStart()).floatValue())
                                && !(((Number) position.getValue()).floatValue()
                                > ((Number) ((ClosedFloatingPointRange) range.getValue()).getEndInclusive()).floatValue())) {
                            // Positions are in milliseconds, as MediaPlayer.seekTo expects. The
                            // float is truncated, so 1234.9 seeks to 1234.
                            mediaPlayer.seekTo((int) ((Number) position.getValue()).floatValue());
                        } else {
                            // With a range of 10000..20000, a position of 25000 seeks to 10000,
                            // while 15000 resumes at 15000. A position equal to the end counts as
                            // inside, so playback resumes at the end and the dialog's next poll
                            // pauses it at once.
                            mediaPlayer.seekTo((int) ((Number) ((ClosedFloatingPointRange) range.getValue()).getStart()).floatValue());
                            // The stored position moves to the range start as well, so the UI and
                            // the player agree on where playback resumes.
                            position.setValue(((Number) ((ClosedFloatingPointRange) range.getValue()).getStart()).floatValue());
                        }
                        // The main player is paused before the preview starts, so this path never
                        // leaves both playing at once.
                        Player player = (Player) ((PlayerViewModel) this.holder).getPlayerState().getValue();
                        // The main player may not exist yet; in that case only the preview is
                        // started.
                        if (player != null) {
                            player.pause();
                        }
                        mediaPlayer.start();
                        // Setting the flag restarts the dialog's LaunchedEffect, which polls the
                        // position and pauses at the range end.
                        isPlaying.setValue(Boolean.TRUE);
                    }
                }
                return Unit.INSTANCE;
            }
            default -> {
                // The track waiting for confirmation is cleared to null before the download is
                // requested.
                this.state.setValue(null);
                LibraryViewModel viewModel = (LibraryViewModel) this.primary;
                Context context = (Context) this.secondary;
                // The same TrackEntity goes to the download request and supplies the title for the
                // toast.
                TrackEntity track = (TrackEntity) this.tertiary;
                viewModel.downloadOnlineTrack(context, track);
                // The toast text includes the title of the track being downloaded.
                String message = "Descargando " + track.getTitle() + "...";
                ((PreferencesManager) this.holder).showToast(message);
                return Unit.INSTANCE;
            }
        }
    }
    /**
     * These fields are typed Object because their meaning depends on variant. The casts in invoke
     * are valid only for the constructor that set that variant.
     */
    public final MutableState state;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object holder;
    /**
     * Preview toggle: state holds the preview MediaPlayer, primary the playing flag, secondary the
     * position, tertiary the trim range, and holder supplies the main player.
     */
    public PreviewToggleOrDownloadAction(MutableState state,
        PlayerViewModel holder,
        MutableState primary,
        MutableState secondary,
        MutableState tertiary) {
        // The dialog passes its own remembered states here, so every write in invoke shows up
        // directly in its UI.
        this.variant = 0;
        this.state = state;
        this.holder = holder;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Download: state holds the track waiting for confirmation.
     */
    public PreviewToggleOrDownloadAction(LibraryViewModel primary,
        Context secondary,
        TrackEntity tertiary,
        PreferencesManager holder,
        MutableState state) {
        // The parameter order differs from the preview constructor, with state last; the type of
        // the first parameter selects the overload.
        this.variant = 1;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.holder = holder;
        this.state = state;
    }
}
