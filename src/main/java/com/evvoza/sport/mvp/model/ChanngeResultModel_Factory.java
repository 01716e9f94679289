/*
 * Builds ChanngeResultModel instances. get passes the repository manager to the constructor, then
 * assigns Gson and Application through ChanngeResultModel_MembersInjector. The providers are
 * queried on every get call, and each call returns a separate model.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChanngeResultModel_Factory implements Factory<ChanngeResultModel> {
  private final Provider<IRepositoryManager> managerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ChanngeResultModel_Factory(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.managerProvider = managerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ChanngeResultModel get() {
    // The model must be constructed before its fields can be injected, which is why this line
    // comes before the inject calls.
    ChanngeResultModel instance = newInstance(managerProvider.get());
    ChanngeResultModel_MembersInjector.injectGson(instance, gsonProvider.get());
    ChanngeResultModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static ChanngeResultModel_Factory create(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ChanngeResultModel_Factory(managerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Only the constructor runs here, so gson and application stay null on the returned model until
   * they are injected.
   */
  public static ChanngeResultModel newInstance(IRepositoryManager repositoryManager) {
    return new ChanngeResultModel(repositoryManager);
  }
}
