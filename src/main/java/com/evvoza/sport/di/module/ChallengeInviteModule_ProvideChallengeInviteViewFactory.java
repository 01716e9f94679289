/*
 * Returns the challenge-invite view stored in the module, failing on null. Here the static create
 * takes the module and returns the view itself, not a new factory.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.ChallengeInviteContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChallengeInviteModule_ProvideChallengeInviteViewFactory implements Factory<ChallengeInviteContract.View> {
  private ChallengeInviteModule module;

  public ChallengeInviteModule_ProvideChallengeInviteViewFactory(ChallengeInviteModule module) {
    this.module = module;
  }

  @Override
  public ChallengeInviteContract.View get() {
    // Delegates to the static create, which reads the module's view and applies the null check.
    return create(module);
  }

  public static ChallengeInviteContract.View create(ChallengeInviteModule instance) {
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
