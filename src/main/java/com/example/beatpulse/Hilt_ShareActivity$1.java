/*
 * Listener that injects ShareActivity through its activity component on the first context
 * callback; injected is set before injecting, so any later callback returns early.
 */
package com.example.beatpulse;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_ShareActivity$1 implements OnContextAvailableListener {
    public final ShareActivity activity;

    public Hilt_ShareActivity$1(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (this.activity.injected) {
            return;
        }
        this.activity.injected = true;
        ((ShareActivity_GeneratedInjector) this.activity.generatedComponent()).inject(this.activity);
    }
}
