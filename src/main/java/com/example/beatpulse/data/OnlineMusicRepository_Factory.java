/*
 * Dagger factory that builds OnlineMusicRepository from a Context provider. get() asks the
 * provider for a Context on every call and passes it to newInstance, so each call creates a new
 * repository. create() wraps a provider for use in the graph, and newInstance() builds directly
 * from a given Context.
 */
package com.example.beatpulse.data;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OnlineMusicRepository_Factory implements Factory<OnlineMusicRepository> {
  private final Provider<Context> contextProvider;

  public OnlineMusicRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OnlineMusicRepository get() {
    return newInstance(contextProvider.get());
  }

  public static OnlineMusicRepository_Factory create(Provider<Context> contextProvider) {
    return new OnlineMusicRepository_Factory(contextProvider);
  }

  public static OnlineMusicRepository newInstance(Context context) {
    return new OnlineMusicRepository(context);
  }
}
