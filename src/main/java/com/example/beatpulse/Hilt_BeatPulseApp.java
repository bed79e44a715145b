/*
 * Application base that owns the app's singleton component and requests it once before the rest of
 * startup. ApplicationComponentManager creates the component lazily through the supplier, and the
 * first onCreate triggers that creation.
 */
package com.example.beatpulse;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_BeatPulseApp extends Application implements GeneratedComponentManagerHolder {
    /**
     * The supplier builds SingletonCImpl around an ApplicationContextModule wrapping this
     * Application, so the singleton graph can provide the application context.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public final Object get() {
            ApplicationContextModule module = new ApplicationContextModule(Hilt_BeatPulseApp.this);
            return new DaggerBeatPulseApp_HiltComponents_SingletonC.SingletonCImpl(module);
        }
    });
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ApplicationComponentManager componentManager() {
        return this.componentManager;
    }

    @Override
    public void onCreate() {
        // The flag limits the component lookup to the first onCreate, even if onCreate is called
        // again.
        if (!this.injected) {
            this.injected = true;
            BeatPulseApp_GeneratedInjector injector = (BeatPulseApp_GeneratedInjector) generatedComponent();
            // null check on the injector
            injector.getClass();
        }
        super.onCreate();
    }
}
