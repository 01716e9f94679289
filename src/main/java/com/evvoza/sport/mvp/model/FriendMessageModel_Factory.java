/*
 * Creates FriendMessageModel objects for Dagger: constructor injection supplies the repository
 * manager, and field injection through FriendMessageModel_MembersInjector adds Gson and
 * Application afterwards.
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
public final class FriendMessageModel_Factory implements Factory<FriendMessageModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FriendMessageModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FriendMessageModel get() {
    // The instance must exist before its fields can be set. Each get reads all three providers
    // anew and returns a distinct model.
    FriendMessageModel instance = newInstance(repositoryManagerProvider.get());
    FriendMessageModel_MembersInjector.injectGson(instance, gsonProvider.get());
    FriendMessageModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static FriendMessageModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Only keeps the providers; nothing is resolved until get is called.
    return new FriendMessageModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static FriendMessageModel newInstance(IRepositoryManager repositoryManager) {
    // Constructor only, so the returned model's Gson and Application fields remain null unless the
    // injector is applied.
    return new FriendMessageModel(repositoryManager);
  }
}
