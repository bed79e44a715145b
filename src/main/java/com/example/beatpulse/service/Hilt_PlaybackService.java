/*
 * Base for the playback media session service. It creates its Hilt component lazily and injects
 * the service once in onCreate, before the MediaSessionService setup runs.
 */
package com.example.beatpulse.service;

import androidx.media3.session.MediaSessionService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_PlaybackService extends MediaSessionService implements GeneratedComponentManagerHolder {
    public volatile ServiceComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final ServiceComponentManager componentManager() {
        // Double-checked locking on componentLock, with a volatile field, means that concurrent
        // first calls build only one ServiceComponentManager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // The injected flag stops a repeated onCreate from injecting twice. Injection comes before
        // super.onCreate, so injected fields are set before the base class's onCreate runs.
        if (!this.injected) {
            this.injected = true;
            ((PlaybackService_GeneratedInjector) generatedComponent()).inject((PlaybackService) this);
        }
        super.onCreate();
    }
}
