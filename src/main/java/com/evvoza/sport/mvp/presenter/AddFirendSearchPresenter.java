/*
 * Presenter for AddFirendSearchContract. It holds its model and view plus four field-injected
 * helpers and declares no request methods of its own. Its onDestroy runs BasePresenter's teardown
 * first and then drops the helper references.
 */
package com.evvoza.sport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.evvoza.sport.mvp.contract.AddFirendSearchContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AddFirendSearchPresenter extends BasePresenter<AddFirendSearchContract.Model, AddFirendSearchContract.View> {
    /**
     * These fields are package-visible so AddFirendSearchPresenter_MembersInjector can assign them
     * directly after construction.
     */
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public AddFirendSearchPresenter(AddFirendSearchContract.Model model, AddFirendSearchContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
