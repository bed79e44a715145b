/*
 * Dagger members injector for ShareActivity whose injectMembers sets nothing, so the instance is
 * left exactly as passed.
 */
package com.example.beatpulse;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ShareActivity_MembersInjector implements MembersInjector<ShareActivity> {
  @Override
  public void injectMembers(ShareActivity instance) {
  }
}
