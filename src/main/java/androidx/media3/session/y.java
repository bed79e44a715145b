/*
 * Wraps a controller and a list as a RemoteSessionTask; run forwards both, with the session binder
 * and sequence number it receives, to one of two static methods chosen by taskId.
 */
package androidx.media3.session;

import android.os.RemoteException;

import java.util.List;

public final class y implements MediaControllerImplBase.RemoteSessionTask {
    public final int taskId;
    public final MediaControllerImplBase controller;
    public final List list;

    public y(int taskId, List list, MediaControllerImplBase controller) {
        this.taskId = taskId;
        this.controller = controller;
        this.list = list;
    }

    @Override
    public final void run(IMediaSession iMediaSession, int sequenceNumber) throws RemoteException {
        // Id 0 selects L; any other id, not only 1, selects p.
        switch (this.taskId) {
            case 0:
                MediaControllerImplBase.L(this.controller, this.list, iMediaSession, sequenceNumber);
                return;
            default:
                MediaControllerImplBase.p(this.controller, this.list, iMediaSession, sequenceNumber);
                return;
        }
    }
}
