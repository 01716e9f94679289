/*
 * Creates ChallengeInviteModel instances. get builds the model through its constructor with the
 * repository manager, then fills the Gson and Application fields through
 * ChallengeInviteModel_MembersInjector. The three providers are read on every get call, so each
 * call yields a separate model with freshly provided dependencies.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChallengeInviteModel_Factory implements Factory<ChallengeInviteModel> {
  private Provider<IRepositoryManager> managerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  public ChallengeInviteModel_Factory(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.managerProvider = managerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * A static entry point equal to calling the constructor; it only stores the providers and
   * creates no model yet.
   */
  public static ChallengeInviteModel_Factory create(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ChallengeInviteModel_Factory(managerProvider, gsonProvider, applicationProvider);
  }

  @Override
  public ChallengeInviteModel get() {
    // Field injection needs an existing instance, so construction comes first and the two inject
    // calls follow.
    ChallengeInviteModel instance = newInstance(managerProvider.get());
    ChallengeInviteModel_MembersInjector.injectGson(instance, gsonProvider.get());
    ChallengeInviteModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  /** Proxies {@link ChallengeInviteModel#ChallengeInviteModel(IRepositoryManager)}. */
  public static ChallengeInviteModel newInstance(IRepositoryManager repositoryManager) {
    return new ChallengeInviteModel(repositoryManager);
  }
}
