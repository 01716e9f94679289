/*
 * Builds PersonalCenterPresenter instances for Dagger. get() calls the constructor with values
 * from the model and view providers. It then fills the four injected fields through
 * PersonalCenterPresenter_MembersInjector with values from the remaining providers. create() wraps
 * the six providers in a new factory, and newPresenter() skips field injection.
 */
package com.evvoza.sport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.evvoza.sport.mvp.contract.PersonalCenterContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PersonalCenterPresenter_Factory implements Factory<PersonalCenterPresenter> {
  /**
   * Only the providers are held, so each dependency is resolved when get() runs, not when the
   * factory is built.
   */
  private final Provider<PersonalCenterContract.Model> modelProvider;

  private final Provider<PersonalCenterContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public PersonalCenterPresenter_Factory(
      Provider<PersonalCenterContract.Model> modelProvider,
      Provider<PersonalCenterContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public PersonalCenterPresenter get() {
    // The presenter is built before any field is injected, so its constructor must not rely on the
    // four injected services. Every get() call returns a new presenter.
    PersonalCenterPresenter instance = newPresenter(modelProvider.get(), viewProvider.get());
    // Error handler, application, image loader and app manager are assigned in this order, all
    // before the instance is returned.
    PersonalCenterPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    PersonalCenterPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    PersonalCenterPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    PersonalCenterPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  public static PersonalCenterPresenter_Factory create(
      Provider<PersonalCenterContract.Model> modelProvider,
      Provider<PersonalCenterContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new PersonalCenterPresenter_Factory(
        modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Builds a presenter from the model and view alone; its injected fields stay null until
   * something assigns them.
   */
  public static PersonalCenterPresenter newPresenter(
      PersonalCenterContract.Model model, PersonalCenterContract.View rootView) {
    return new PersonalCenterPresenter(model, rootView);
  }
}
