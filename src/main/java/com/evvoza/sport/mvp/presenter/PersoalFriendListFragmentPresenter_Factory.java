/*
 * Builds PersoalFriendListFragmentPresenter instances for Dagger. The constructor stores six
 * providers. get() first pulls the model and view to call the presenter's constructor. It then
 * pulls the error handler, application, image loader and app manager and writes them into the new
 * presenter through PersoalFriendListFragmentPresenter_MembersInjector. create() is the static way
 * to build the factory, and newPresenter() builds a presenter through its constructor alone,
 * without field injection.
 */
package com.evvoza.sport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.evvoza.sport.mvp.contract.PersoalFriendListFragmentContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PersoalFriendListFragmentPresenter_Factory
    implements Factory<PersoalFriendListFragmentPresenter> {
  /**
   * Providers are stored here but not resolved, so no dependency is fetched until get() runs.
   */
  private final Provider<PersoalFriendListFragmentContract.Model> modelProvider;

  private final Provider<PersoalFriendListFragmentContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public PersoalFriendListFragmentPresenter_Factory(
      Provider<PersoalFriendListFragmentContract.Model> modelProvider,
      Provider<PersoalFriendListFragmentContract.View> viewProvider,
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
  public PersoalFriendListFragmentPresenter get() {
    // Constructor injection comes first, so the four injected fields are still null while the
    // presenter's constructor runs. Each call to get() builds a new presenter and asks every
    // provider again.
    PersoalFriendListFragmentPresenter instance =
        newPresenter(modelProvider.get(), viewProvider.get());
    // Fields are set in the order error handler, application, image loader, app manager, and all
    // four are assigned before the instance is returned.
    PersoalFriendListFragmentPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    PersoalFriendListFragmentPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    PersoalFriendListFragmentPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    PersoalFriendListFragmentPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  public static PersoalFriendListFragmentPresenter_Factory create(
      Provider<PersoalFriendListFragmentContract.Model> modelProvider,
      Provider<PersoalFriendListFragmentContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new PersoalFriendListFragmentPresenter_Factory(
        modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Gives a presenter with only the model and view; its four injected fields stay null unless the
   * caller sets them.
   */
  public static PersoalFriendListFragmentPresenter newPresenter(
      PersoalFriendListFragmentContract.Model model, PersoalFriendListFragmentContract.View rootView) {
    return new PersoalFriendListFragmentPresenter(model, rootView);
  }
}
