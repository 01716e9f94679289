/*
 * Assembles ChallengeInvitePresenter for Dagger. get builds the presenter from the model and view
 * providers, then sets its four helper fields through ChallengeInvitePresenter_MembersInjector,
 * calling each provider once per get. This factory has no static create method, and although its
 * provider fields are not final, nothing here reassigns them after the constructor.
 */
package com.evvoza.sport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.evvoza.sport.mvp.contract.ChallengeInviteContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ChallengeInvitePresenter_Factory implements Factory<ChallengeInvitePresenter> {
  private Provider<ChallengeInviteContract.Model> modelProvider;

  private Provider<ChallengeInviteContract.View> viewProvider;

  private Provider<RxErrorHandler> errorHandlerProvider;

  private Provider<Application> applicationProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<AppManager> appManagerProvider;

  public ChallengeInvitePresenter_Factory(
      Provider<ChallengeInviteContract.Model> modelProvider,
      Provider<ChallengeInviteContract.View> viewProvider,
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
  public ChallengeInvitePresenter get() {
    return createInjectedPresenter();
  }

  /**
   * Fields are set only after construction, so they are null inside the ChallengeInvitePresenter
   * constructor. Each inject call writes a different field, so their order among themselves does
   * not change the result.
   */
  public ChallengeInvitePresenter createInjectedPresenter() {
    ChallengeInvitePresenter presenter =
        newInstance(modelProvider.get(), viewProvider.get());
    ChallengeInvitePresenter_MembersInjector.injectErrorHandler(
        presenter, errorHandlerProvider.get());
    ChallengeInvitePresenter_MembersInjector.injectApplication(
        presenter, applicationProvider.get());
    ChallengeInvitePresenter_MembersInjector.injectImageLoader(
        presenter, imageLoaderProvider.get());
    ChallengeInvitePresenter_MembersInjector.injectAppManager(
        presenter, appManagerProvider.get());
    return presenter;
  }

  /**
   * Skips field injection, so on a presenter built only this way errorHandler, application,
   * imageLoader and appManager stay null.
   */
  public static ChallengeInvitePresenter newInstance(
      ChallengeInviteContract.Model model, ChallengeInviteContract.View rootView) {
    return new ChallengeInvitePresenter(model, rootView);
  }
}
