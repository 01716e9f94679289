/*
 * Dagger factory for FriendListModel: it constructs the model with the repository manager and then
 * fills its Gson and Application fields through FriendListModel_MembersInjector.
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
public final class FriendListModel_Factory implements Factory<FriendListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FriendListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FriendListModel get() {
    // newInstance runs first because the injector methods need an existing object to write to.
    // Every get call fetches fresh provider values and makes a new model.
    FriendListModel instance = newInstance(repositoryManagerProvider.get());
    FriendListModel_MembersInjector.injectGson(instance, gsonProvider.get());
    FriendListModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static FriendListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Holds the providers only; no dependency is resolved at this point.
    return new FriendListModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static FriendListModel newInstance(IRepositoryManager repositoryManager) {
    // Skips field injection, so a model made here has null Gson and Application.
    return new FriendListModel(repositoryManager);
  }
}
