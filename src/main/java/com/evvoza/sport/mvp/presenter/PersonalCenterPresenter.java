/*
 * Presenter for the personal center screen. Dagger passes the model and view through the
 * constructor and four framework services through fields. onDestroy runs the base teardown and
 * then drops the service references.
 */
package com.evvoza.sport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.evvoza.sport.entity.FriendResponse;
import com.evvoza.sport.mvp.contract.PersonalCenterContract;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class PersonalCenterPresenter extends BasePresenter<PersonalCenterContract.Model,PersonalCenterContract.View>{
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;


    /**
     * Page counter kept by the presenter, starting at 1.
     */
    private int pageIndex = 1;

    /**
     * Package-private list, empty when the presenter is created, that other classes in this
     * package can reach directly.
     */
    List<FriendResponse> friends = new ArrayList<>();


    @Inject
    public PersonalCenterPresenter(PersonalCenterContract.Model model, PersonalCenterContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These are cleared after super.onDestroy() returns, so any later use of the four fields
        // sees null.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
