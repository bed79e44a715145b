package androidx.media3.session;

public final class y0 implements Runnable {
    public final int d;
    public final MediaSessionImpl e;
    public final MediaSession.ControllerInfo f;
    public final Runnable g;

    /**
     * This argument order sets code 1, so run goes to A. The overload below swaps runnable and
     * controller and sets code 0.
     */
    public y0(MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, Runnable runnable) {
        this.d = 1;
        this.e = mediaSessionImpl;
        this.f = controllerInfo;
        this.g = runnable;
    }

    @Override
    public final void run() {
        // The code is fixed by which constructor was used. No value other than 0 or 1 is ever
        // stored.
        switch (this.d) {
            case 0:
                Runnable runnable = this.g;
                MediaSessionImpl.H(this.e, this.f, runnable);
                return;
            default:
                MediaSessionImpl.A(this.e, this.f, this.g);
                return;
        }
    }

    public y0(MediaSessionImpl mediaSessionImpl, Runnable runnable, MediaSession.ControllerInfo controllerInfo) {
        this.d = 0;
        this.e = mediaSessionImpl;
        this.g = runnable;
        this.f = controllerInfo;
    }
}
