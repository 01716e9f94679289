/*
 * Builds SearchFirendPresenter instances for Dagger. get() passes the model and view from their
 * providers to the constructor. It then fills the four injected fields through
 * SearchFirendPresenter_MembersInjector. create() wraps the six providers in a new factory, and
 * newPresenter() builds a presenter from the constructor alone.
 */
package com.evvoza.sport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.evvoza.sport.mvp.contract.SearchFirendContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SearchFirendPresenter_Factory implements Factory<SearchFirendPresenter> {
  /**
   * Providers stay unresolved until get(), so each get() call fetches fresh values from them.
   */
  private final Provider<SearchFirendContract.Model> modelProvider;

  private final Provider<SearchFirendContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public SearchFirendPresenter_Factory(
      Provider<SearchFirendContract.Model> modelProvider,
      Provider<SearchFirendContract.View> viewProvider,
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
  public SearchFirendPresenter get() {
    // The constructor runs before field injection, so mErrorHandler and the other injected fields
    // are null inside it. A new presenter is made on every call.
    SearchFirendPresenter instance = newPresenter(modelProvider.get(), viewProvider.get());
    // All four fields are assigned before the instance is returned, so searchFriends can use
    // mErrorHandler on a presenter obtained here.
    SearchFirendPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    SearchFirendPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    SearchFirendPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    SearchFirendPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  public static SearchFirendPresenter_Factory create(
      Provider<SearchFirendContract.Model> modelProvider,
      Provider<SearchFirendContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new SearchFirendPresenter_Factory(
        modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Builds a presenter with no injected fields; searchFriends on such an instance would subscribe
   * with a null error handler.
   */
  public static SearchFirendPresenter newPresenter(
      SearchFirendContract.Model model, SearchFirendContract.View rootView) {
    return new SearchFirendPresenter(model, rootView);
  }
}
