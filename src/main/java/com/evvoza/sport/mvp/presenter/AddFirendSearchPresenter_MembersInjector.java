/*
 * Each method writes one helper straight into AddFirendSearchPresenter's package-visible field.
 * The methods are independent and overwrite any earlier value, and they accept null.
 * AddFirendSearchPresenter_Factory calls all four only after the presenter has been constructed.
 */
package com.evvoza.sport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AddFirendSearchPresenter_MembersInjector {
  public static void injectErrorHandler(
      AddFirendSearchPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(AddFirendSearchPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(AddFirendSearchPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(AddFirendSearchPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
