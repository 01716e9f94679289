/*
 * Dagger factory for PersoalFriendListFragmentModel. It first constructs the model with the
 * repository manager, then uses PersoalFriendListFragmentModel_MembersInjector to set its Gson and
 * Application fields.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PersoalFriendListFragmentModel_Factory implements Factory<PersoalFriendListFragmentModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PersoalFriendListFragmentModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PersoalFriendListFragmentModel get() {
    // The model must be built before its fields can be assigned. Each get call fetches a value
    // from every provider and returns a fresh model, so callers do not share an instance through
    // this method.
    PersoalFriendListFragmentModel instance = newInstance(repositoryManagerProvider.get());
    PersoalFriendListFragmentModel_MembersInjector.injectGson(instance, gsonProvider.get());
    PersoalFriendListFragmentModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static PersoalFriendListFragmentModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Stores the providers as given and resolves none of them.
    return new PersoalFriendListFragmentModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static PersoalFriendListFragmentModel newInstance(IRepositoryManager repositoryManager) {
    // Performs constructor injection only, so Gson and Application are left null until the
    // injector methods are applied.
    return new PersoalFriendListFragmentModel(repositoryManager);
  }
}
