/*
 * Each method writes one helper straight into ChallengeInvitePresenter's package-visible field.
 * The methods are independent and overwrite any earlier value, and they accept null.
 * ChallengeInvitePresenter_Factory calls all four only after the presenter has been constructed.
 */
package com.evvoza.sport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ChallengeInvitePresenter_MembersInjector {
  public static void injectErrorHandler(
      ChallengeInvitePresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(ChallengeInvitePresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(ChallengeInvitePresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(ChallengeInvitePresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
