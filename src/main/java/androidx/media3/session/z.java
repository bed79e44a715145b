package androidx.media3.session;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;

public final class z implements ListenerSet.Event, MediaSessionImpl.RemoteControllerTask, Consumer {
    public final int d;
    public final PlaybackParameters e;

    /**
     * One object serves three interfaces. Only invoke reads the code. accept and run always use
     * the same parameters whatever the code is.
     */
    public z(int i, PlaybackParameters playbackParameters) {
        this.d = i;
        this.e = playbackParameters;
    }

    @Override
    public void accept(Object obj) {
        MediaSessionStub.L0(this.e, (PlayerWrapper) obj);
    }

    @Override
    public void invoke(Object obj) {
        // Code 0 calls O. Any other value calls e0. Each cast assumes the event target is a
        // Player.Listener.
        switch (this.d) {
            case 0:
                MediaControllerImplBase.O(this.e, (Player.Listener) obj);
                return;
            default:
                MediaControllerImplBase.e0(this.e, (Player.Listener) obj);
                return;
        }
    }

    @Override
    public void run(MediaSession.ControllerCb controllerCb, int i) {
        MediaSessionImpl.PlayerListener.h(this.e, controllerCb, i);
    }
}
