/*
 * Produces MyPersonalCenterModel instances for Dagger. The repository manager is passed to the
 * constructor, and then MyPersonalCenterModel_MembersInjector assigns Gson and Application to the
 * new object.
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
public final class MyPersonalCenterModel_Factory implements Factory<MyPersonalCenterModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public MyPersonalCenterModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MyPersonalCenterModel get() {
    // Construction precedes injection because the injector writes to fields of this instance.
    // Every call reads each provider again and returns a separate model.
    MyPersonalCenterModel instance = newInstance(repositoryManagerProvider.get());
    MyPersonalCenterModel_MembersInjector.injectGson(instance, gsonProvider.get());
    MyPersonalCenterModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static MyPersonalCenterModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Just captures the three providers; no value is requested from them here.
    return new MyPersonalCenterModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static MyPersonalCenterModel newInstance(IRepositoryManager repositoryManager) {
    // Constructs the model without field injection, so its Gson and Application are null until
    // they are injected.
    return new MyPersonalCenterModel(repositoryManager);
  }
}
