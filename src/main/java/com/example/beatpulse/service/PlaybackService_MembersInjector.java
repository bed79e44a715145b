/*
 * Dagger members injector for PlaybackService; injectMembers sets nothing, leaving the instance as
 * it was passed.
 */
package com.example.beatpulse.service;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class PlaybackService_MembersInjector implements MembersInjector<PlaybackService> {
  @Override
  public void injectMembers(PlaybackService instance) {
  }
}
