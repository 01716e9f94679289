/*
 * Builds the challenge-invite contract Model when asked. get() takes a concrete model from the
 * provider, routes it through the module's provideModel and rejects a null result. The static
 * create returns a new factory, and the static provideModel runs the provision step without a
 * factory.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.ChallengeInviteContract;
import com.evvoza.sport.mvp.model.ChallengeInviteModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChallengeInviteModule_ProvideChallengeInviteModelFactory
    implements Factory<ChallengeInviteContract.Model> {
  private ChallengeInviteModule module;

  private Provider<ChallengeInviteModel> provider;

  public ChallengeInviteModule_ProvideChallengeInviteModelFactory(
      ChallengeInviteModule module, Provider<ChallengeInviteModel> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ChallengeInviteModule_ProvideChallengeInviteModelFactory create(
      ChallengeInviteModule module, Provider<ChallengeInviteModel> provider) {
    return new ChallengeInviteModule_ProvideChallengeInviteModelFactory(module, provider);
  }

  @Override
  public ChallengeInviteContract.Model get() {
    // The provider is queried first, and its result then goes through the module, so a null from
    // either step fails in the check below.
    return provideModel(module, provider.get());
  }

  public static ChallengeInviteContract.Model provideModel(
      ChallengeInviteModule instance, ChallengeInviteModel model) {
    // Throws NullPointerException with the given message when provideModel yields null, and
    // otherwise returns its argument as is.
    return Preconditions.checkNotNull(
        instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
