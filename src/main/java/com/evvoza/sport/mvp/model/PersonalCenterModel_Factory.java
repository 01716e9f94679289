/*
 * Creates PersonalCenterModel for Dagger by passing the repository manager to the constructor and
 * then injecting Gson and Application through PersonalCenterModel_MembersInjector.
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
public final class PersonalCenterModel_Factory implements Factory<PersonalCenterModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PersonalCenterModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PersonalCenterModel get() {
    // Injection follows construction because the target fields live on this instance. Every call
    // reads all providers afresh and returns a new model.
    PersonalCenterModel instance = newInstance(repositoryManagerProvider.get());
    PersonalCenterModel_MembersInjector.injectGson(instance, gsonProvider.get());
    PersonalCenterModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static PersonalCenterModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Only records the providers; resolution is deferred to get.
    return new PersonalCenterModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static PersonalCenterModel newInstance(IRepositoryManager repositoryManager) {
    // Builds the model through its constructor alone, so Gson and Application stay null until the
    // injector sets them.
    return new PersonalCenterModel(repositoryManager);
  }
}
