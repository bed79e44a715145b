/*
 * Listener that injects MainActivity through its activity component the first time a context is
 * available; setting injected first makes every later callback return without injecting again.
 */
package com.example.beatpulse;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_MainActivity$1 implements OnContextAvailableListener {
    public final MainActivity activity;

    public Hilt_MainActivity$1(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (this.activity.injected) {
            return;
        }
        this.activity.injected = true;
        ((MainActivity_GeneratedInjector) this.activity.generatedComponent()).injectMainActivity(this.activity);
    }
}
