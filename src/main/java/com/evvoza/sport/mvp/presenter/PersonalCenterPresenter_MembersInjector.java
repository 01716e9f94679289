/*
 * Writes each of the four injected services straight into a PersonalCenterPresenter's fields. This
 * needs those fields to stay visible within this package. The factory calls these setters right
 * after construction.
 */
package com.evvoza.sport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PersonalCenterPresenter_MembersInjector {

  /**
   * Plain assignment with no null check, replacing whatever was there before.
   */
  public static void injectErrorHandler(PersonalCenterPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectApplication(PersonalCenterPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  public static void injectImageLoader(PersonalCenterPresenter instance, ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectAppManager(PersonalCenterPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
