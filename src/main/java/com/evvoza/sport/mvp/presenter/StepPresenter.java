/*
 * Presenter for the step screen. It holds four framework services injected by Dagger into its
 * fields. On destroy it runs the base teardown and then clears those references.
 */
package com.evvoza.sport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.evvoza.sport.mvp.contract.StepContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class StepPresenter extends BasePresenter<StepContract.Model,StepContract.View> {

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Override
    public void onDestroy() {
        // super.onDestroy() completes before the fields are cleared. Any later use of these four
        // fields would find null.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
