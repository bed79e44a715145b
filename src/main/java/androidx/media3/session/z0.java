/*
 * Runnable that runs one of four static MediaSessionImpl methods on the held session, picked by
 * taskId.
 */
package androidx.media3.session;

public final class z0 implements Runnable {
    public final int taskId;
    public final MediaSessionImpl session;

    public z0(MediaSessionImpl mediaSessionImpl, int taskId) {
        this.taskId = taskId;
        this.session = mediaSessionImpl;
    }

    @Override
    public final void run() {
        // Ids 0, 1 and 2 map to k, o and r; any other id, negative ones included, falls through to
        // c.
        switch (this.taskId) {
            case 0:
                MediaSessionImpl.k(this.session);
                return;
            case 1:
                MediaSessionImpl.o(this.session);
                return;
            case 2:
                MediaSessionImpl.r(this.session);
                return;
            default:
                MediaSessionImpl.c(this.session);
                return;
        }
    }
}
