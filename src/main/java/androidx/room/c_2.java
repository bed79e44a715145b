/*
 * Runnable whose run throws a NullPointerException, as throwing null does.
 */
package androidx.room;

public final class c_2 implements Runnable {
    @Override
    public final void run() {
        throw null;
    }
}
