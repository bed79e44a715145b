/*
 * Activity base that provides ShareActivity with an activity-level component, injection and Hilt
 * view-model factories. Injection is triggered by the context listener registered in the
 * constructor, which fires inside ComponentActivity's onCreate ahead of the holder setup below.
 * The SavedStateHandleHolder taken in onCreate is cleared in onDestroy, which is final here, so
 * subclasses cannot override it.
 */
package com.example.beatpulse;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_ShareActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManager;
    public final Object lock;
    public boolean injected = false;
    public SavedStateHandleHolder savedStateHolder = null;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        // Same double-checked locking as the other activity base: the volatile read avoids locking
        // after creation, and the re-check under the lock keeps creation to a single manager.
        if (this.componentManager == null) {
            Object obj = this.lock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory superFactory = super.getDefaultViewModelProviderFactory();
        // null check on the default factory
        superFactory.getClass();
        return DefaultViewModelFactories.getActivityFactory(this, superFactory);
    }

    public Hilt_ShareActivity() {
        this.lock = new Object();
        addOnContextAvailableListener(new Hilt_ShareActivity$1((ShareActivity) this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without a component-providing Application, no holder is stored, and the null check in
        // onDestroy then skips clearing.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
            this.savedStateHolder = holder;
            // The holder receives extras only while it reports itself invalid.
            if (holder.isInvalid()) {
                holder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
