/*
 * Builds ContactsFriendModel instances. get constructs the model with the repository manager, then
 * assigns Gson and Application through ContactsFriendModel_MembersInjector. All three providers
 * are read again on every get call, so each call returns a separate model.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsFriendModel_Factory implements Factory<ContactsFriendModel> {
  private final Provider<IRepositoryManager> managerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ContactsFriendModel_Factory(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.managerProvider = managerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ContactsFriendModel get() {
    // Construction must come before the inject calls, since they write into this instance.
    ContactsFriendModel instance = newInstance(managerProvider.get());
    ContactsFriendModel_MembersInjector.injectGson(instance, gsonProvider.get());
    ContactsFriendModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static ContactsFriendModel_Factory create(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ContactsFriendModel_Factory(managerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Only the constructor runs here, so gson and application on the returned model stay null until
   * they are injected.
   */
  public static ContactsFriendModel newInstance(IRepositoryManager repositoryManager) {
    return new ContactsFriendModel(repositoryManager);
  }
}
