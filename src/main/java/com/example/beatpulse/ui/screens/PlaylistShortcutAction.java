/*
 * Opens one of five built-in playlist views through the onOpenPlaylist callback, passing the same
 * track list each time along with a Spanish title chosen by the mode fixed at construction. Modes
 * 0 to 3 each pick their own title, and any other value picks the last one.
 */
package com.example.beatpulse.ui.screens;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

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
                // The last three PlaylistViewData arguments are null in every branch, so the
                // shortcuts differ only in their title.
                this.onOpenPlaylist.invoke(new PlaylistViewData("Todas las canciones", this.tracks, null, null, null));
                break;
            case 1:
                this.onOpenPlaylist.invoke(new PlaylistViewData("Reproducciones Recientes", this.tracks, null, null, null));
                break;
            case 2:
                this.onOpenPlaylist.invoke(new PlaylistViewData("Favoritos", this.tracks, null, null, null));
                break;
            case 3:
                this.onOpenPlaylist.invoke(new PlaylistViewData("Mejores Reproducciones", this.tracks, null, null, null));
                break;
            default:
                this.onOpenPlaylist.invoke(new PlaylistViewData("Últimos Agregados", this.tracks, null, null, null));
                break;
        }
        return Unit.INSTANCE;
    }
}
