/*
 * Writes the app's profile through ProfileInstaller.writeProfile, either directly or after moving
 * the work to a background thread. A step-0 task builds a step-1 copy with the same context and
 * hands it to a new executor, so the write then runs on that executor's thread, and the step-1
 * branch has no path back to posting.
 */
package androidx.profileinstaller;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ProfileWriteTask implements Runnable {
    public final int step;
    public final Context appContext;

    /**
     * Code 0 re-posts the work to a background pool. Any other value does the work on the calling
     * thread.
     */
    public ProfileWriteTask(Context context, int step) {
        this.step = step;
        this.appContext = context;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0:
                // Hands the install over to a single background thread
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new ProfileWriteTask(this.appContext, 1));
                return;
            default:
                ProfileInstaller.writeProfile(this.appContext, new androidx.media3.exoplayer.offline.a_2(), ProfileInstaller.EMPTY_DIAGNOSTICS, false);
                return;
        }
    }
}
