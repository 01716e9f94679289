/*
 * Dagger factory for MyFriendModel. It builds the model from the repository manager, then sets
 * Gson and Application through MyFriendModel_MembersInjector.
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
public final class MyFriendModel_Factory implements Factory<MyFriendModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public MyFriendModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MyFriendModel get() {
    // Field injection follows construction because it needs a live instance. Each call pulls from
    // every provider again and yields a new model.
    MyFriendModel instance = newInstance(repositoryManagerProvider.get());
    MyFriendModel_MembersInjector.injectGson(instance, gsonProvider.get());
    MyFriendModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static MyFriendModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    // Wraps the providers without reading any of them.
    return new MyFriendModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static MyFriendModel newInstance(IRepositoryManager repositoryManager) {
    // Leaves Gson and Application unset, so they stay null until the injector methods run on the
    // result.
    return new MyFriendModel(repositoryManager);
  }
}
