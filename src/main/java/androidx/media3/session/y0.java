/*
 * Runnable that hands a session, a controller and a nested task to MediaSessionImpl.H or
 * MediaSessionImpl.A; the constructor used fixes which, since both constructors take the same
 * three types in a different order.
 */
package androidx.media3.session;

public final class y0 implements Runnable {
    public final int taskId;
    public final MediaSessionImpl session;
    public final MediaSession.ControllerInfo controller;
    public final Runnable task;

    /**
     * The order session, controller, runnable sets taskId to 1, so run calls A.
     */
    public y0(MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, Runnable runnable) {
        this.taskId = 1;
        this.session = mediaSessionImpl;
        this.controller = controllerInfo;
        this.task = runnable;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                Runnable runnable = this.task;
                MediaSessionImpl.H(this.session, this.controller, runnable);
                return;
            default:
                MediaSessionImpl.A(this.session, this.controller, this.task);
                return;
        }
    }

    /**
     * Putting the runnable before the controller sets taskId to 0, so run calls H.
     */
    public y0(MediaSessionImpl mediaSessionImpl, Runnable runnable, MediaSession.ControllerInfo controllerInfo) {
        this.taskId = 0;
        this.session = mediaSessionImpl;
        this.task = runnable;
        this.controller = controllerInfo;
    }
}
