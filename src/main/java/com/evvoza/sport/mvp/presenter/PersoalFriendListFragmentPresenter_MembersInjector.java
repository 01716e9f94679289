/*
 * Sets each of the four injected dependencies of PersoalFriendListFragmentPresenter by writing
 * straight into its fields, so those fields must stay visible to this package. The factory calls
 * these setters after construction.
 */
package com.evvoza.sport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PersoalFriendListFragmentPresenter_MembersInjector {

  /**
   * Overwrites any value already there, null included, with no checks.
   */
  public static void injectErrorHandler(PersoalFriendListFragmentPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectApplication(PersoalFriendListFragmentPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  public static void injectImageLoader(PersoalFriendListFragmentPresenter instance, ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectAppManager(PersoalFriendListFragmentPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
