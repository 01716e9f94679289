/*
 * Assigns the four injected services directly into a SearchFirendPresenter's fields. This depends
 * on those fields staying visible to this package. The factory calls these setters right after
 * construction.
 */
package com.evvoza.sport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SearchFirendPresenter_MembersInjector {

  /**
   * Stores the given value as is, null included.
   */
  public static void injectErrorHandler(SearchFirendPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectApplication(SearchFirendPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  public static void injectImageLoader(SearchFirendPresenter instance, ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectAppManager(SearchFirendPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
