package com.example.beatpulse.ui.screens;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Opens a playlist view over the captured track list. Mode only picks the fixed title, and any
 * value above 3 gets the last one.
 */
public final class PlaylistShortcutAction implements Function0 {

    public final int mode;
    public final Function1 onOpenPlaylist;
    public final List tracks;

    public PlaylistShortcutAction(int mode, List tracks, Function1 onOpenPlaylist) {
        this.mode = mode;
        this.onOpenPlaylist = onOpenPlaylist;
        this.tracks = tracks;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The list is passed as given; the other playlist fields stay null.
                PlaylistViewData playlistViewData = new PlaylistViewData("Todas las canciones", this.tracks, null, null, null);
                this.onOpenPlaylist.invoke(playlistViewData);
                break;
            case 1:
                PlaylistViewData playlistViewData2 = new PlaylistViewData("Reproducciones Recientes", this.tracks, null, null, null);
                this.onOpenPlaylist.invoke(playlistViewData2);
                break;
            case 2:
                PlaylistViewData playlistViewData3 = new PlaylistViewData("Favoritos", this.tracks, null, null, null);
                this.onOpenPlaylist.invoke(playlistViewData3);
                break;
            case 3:
                PlaylistViewData playlistViewData4 = new PlaylistViewData("Mejores Reproducciones", this.tracks, null, null, null);
                this.onOpenPlaylist.invoke(playlistViewData4);
                break;
            default:
                PlaylistViewData playlistViewData5 = new PlaylistViewData("Últimos Agregados", this.tracks, null, null, null);
                this.onOpenPlaylist.invoke(playlistViewData5);
                break;
        }
        return Unit.INSTANCE;
    }
}
