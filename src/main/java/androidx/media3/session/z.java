/*
 * One object holding playback parameters that fills three callback roles: a Consumer applied to a
 * PlayerWrapper, a ListenerSet.Event sent to Player listeners, and a RemoteControllerTask run for
 * each controller callback. Each role forwards the stored parameters to a static method, and only
 * the listener role reads eventId.
 */
package androidx.media3.session;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;

public final class z implements ListenerSet.Event, MediaSessionImpl.RemoteControllerTask, Consumer {
    public final int eventId;
    public final PlaybackParameters playbackParameters;

    public z(int eventId, PlaybackParameters playbackParameters) {
        this.eventId = eventId;
        this.playbackParameters = playbackParameters;
    }

    @Override
    public void accept(Object player) {
        MediaSessionStub.L0(this.playbackParameters, (PlayerWrapper) player);
    }

    @Override
    public void invoke(Object listener) {
        // Id 0 goes to O; any other id goes to e0.
        switch (this.eventId) {
            case 0:
                MediaControllerImplBase.O(this.playbackParameters, (Player.Listener) listener);
                return;
            default:
                MediaControllerImplBase.e0(this.playbackParameters, (Player.Listener) listener);
                return;
        }
    }

    @Override
    public void run(MediaSession.ControllerCb controllerCb, int sequenceNumber) {
        MediaSessionImpl.PlayerListener.h(this.playbackParameters, controllerCb, sequenceNumber);
    }
}
