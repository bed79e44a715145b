package androidx.media3.session;

import android.os.RemoteException;

import java.util.List;

public final class y implements MediaControllerImplBase.RemoteSessionTask {
    public final int d;
    public final MediaControllerImplBase e;
    public final List f;

    public y(int i, List list, MediaControllerImplBase base) {
        this.d = i;
        this.e = base;
        this.f = list;
    }

    @Override
    public final void run(IMediaSession iMediaSession, int i) throws RemoteException {
        // Code 0 runs L; every other value, not just 1, runs p. Both get the same list, session
        // and sequence number.
        switch (this.d) {
            case 0:
                MediaControllerImplBase.L(this.e, this.f, iMediaSession, i);
                return;
            default:
                MediaControllerImplBase.p(this.e, this.f, iMediaSession, i);
                return;
        }
    }
}
