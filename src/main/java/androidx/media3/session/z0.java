package androidx.media3.session;

public final class z0 implements Runnable {
    public final int d;
    public final MediaSessionImpl e;

    public z0(MediaSessionImpl mediaSessionImpl, int i) {
        this.d = i;
        this.e = mediaSessionImpl;
    }

    @Override
    public final void run() {
        // Codes 0, 1 and 2 pick k, o and r. Any other value, such as 3 or -1, falls through to c.
        switch (this.d) {
            case 0:
                MediaSessionImpl.k(this.e);
                return;
            case 1:
                MediaSessionImpl.o(this.e);
                return;
            case 2:
                MediaSessionImpl.r(this.e);
                return;
            default:
                MediaSessionImpl.c(this.e);
                return;
        }
    }
}
