/*
 * Creates ChanngerModel instances. get passes the repository manager to the constructor, then sets
 * Gson and Application through ChanngerModel_MembersInjector. Each call reads all three providers
 * and returns a new model.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChanngerModel_Factory implements Factory<ChanngerModel> {
  private final Provider<IRepositoryManager> managerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ChanngerModel_Factory(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.managerProvider = managerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ChanngerModel get() {
    // Field injection writes into an existing object, so the model is constructed first.
    ChanngerModel instance = newInstance(managerProvider.get());
    ChanngerModel_MembersInjector.injectGson(instance, gsonProvider.get());
    ChanngerModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static ChanngerModel_Factory create(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ChanngerModel_Factory(managerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Only the constructor runs here, so the returned model has null gson and application fields
   * until they are injected.
   */
  public static ChanngerModel newInstance(IRepositoryManager repositoryManager) {
    return new ChanngerModel(repositoryManager);
  }
}
