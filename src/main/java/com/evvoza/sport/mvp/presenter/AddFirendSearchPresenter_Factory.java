/*
 * Assembles AddFirendSearchPresenter for Dagger in two phases. First it constructs the presenter
 * with the model and view, then it sets the error handler, Application, image loader and
 * AppManager through AddFirendSearchPresenter_MembersInjector. Each get call asks all six
 * providers again and returns a new presenter; the factory itself keeps only the providers.
 */
package com.evvoza.sport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.evvoza.sport.mvp.contract.AddFirendSearchContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AddFirendSearchPresenter_Factory
    implements Factory<AddFirendSearchPresenter> {
  /**
   * The providers are called only inside createInjectedPresenter, never in the constructor or in
   * create, so building the factory does not build any dependency.
   */
  private final Provider<AddFirendSearchContract.Model> modelProvider;

  private final Provider<AddFirendSearchContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  @Override
  public AddFirendSearchPresenter get() {
    return createInjectedPresenter();
  }

  public AddFirendSearchPresenter_Factory(
      Provider<AddFirendSearchContract.Model> modelProvider,
      Provider<AddFirendSearchContract.View> viewProvider,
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

  /**
   * The presenter must exist before its fields can be set. The four injected fields are therefore
   * still null while its constructor runs and usable only once this method returns. Each inject
   * call writes a different field, so their order among themselves does not change the result.
   */
  public AddFirendSearchPresenter createInjectedPresenter() {
    AddFirendSearchPresenter presenter =
        newInstance(modelProvider.get(), viewProvider.get());
    AddFirendSearchPresenter_MembersInjector.injectErrorHandler(
        presenter, errorHandlerProvider.get());
    AddFirendSearchPresenter_MembersInjector.injectApplication(
        presenter, applicationProvider.get());
    AddFirendSearchPresenter_MembersInjector.injectImageLoader(
        presenter, imageLoaderProvider.get());
    AddFirendSearchPresenter_MembersInjector.injectAppManager(
        presenter, appManagerProvider.get());
    return presenter;
  }

  /**
   * Static form of the constructor; it only stores the six providers.
   */
  public static AddFirendSearchPresenter_Factory create(
      Provider<AddFirendSearchContract.Model> modelProvider,
      Provider<AddFirendSearchContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new AddFirendSearchPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Skips field injection, so on a presenter built only this way errorHandler, application,
   * imageLoader and appManager stay null.
   */
  public static AddFirendSearchPresenter newInstance(
      AddFirendSearchContract.Model model, AddFirendSearchContract.View rootView) {
    return new AddFirendSearchPresenter(model, rootView);
  }
}
