/*
 * Builds FriendFsListModel for Dagger in two steps: the repository manager goes into the
 * constructor, then the members injector sets Gson and Application on the new object.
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
public final class FriendFsListModel_Factory implements Factory<FriendFsListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FriendFsListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FriendFsListModel get() {
    // Construction has to come first because the injector writes to fields of an existing
    // instance. Each call reads every provider again and returns a new model object.
    FriendFsListModel instance = newInstance(repositoryManagerProvider.get());
    FriendFsListModel_MembersInjector.injectGson(instance, gsonProvider.get());
    FriendFsListModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static FriendFsListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Only stores the three providers; none of them is read until get runs.
    return new FriendFsListModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static FriendFsListModel newInstance(IRepositoryManager repositoryManager) {
    // Uses constructor injection alone, so Gson and Application are still null on the returned
    // object until the injector methods run.
    return new FriendFsListModel(repositoryManager);
  }
}
