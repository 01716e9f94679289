/*
 * Keeps a page counter and requests a user's friends one page at a time, sending the first page to
 * the view as a fresh list and later ones with their page number. Work runs on the io scheduler
 * with results on the main thread, and the progress indicator is used only for the first page. The
 * injected framework fields are dropped on destroy.
 */
package com.evvoza.sport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.evvoza.sport.entity.FriendResponse;
import com.evvoza.sport.mvp.contract.PersoalFriendListFragmentContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Pages another user's friends, 20 a page, counting from 1.
 */
public class PersoalFriendListFragmentPresenter extends BasePresenter<PersoalFriendListFragmentContract.Model, PersoalFriendListFragmentContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    /**
     * Page last requested; a first load resets it to 1 and each later load raises it by one.
     */
    private int page = 1;

    @Inject
    public PersoalFriendListFragmentPresenter(PersoalFriendListFragmentContract.Model model, PersoalFriendListFragmentContract.View rootView) {
        super(model, rootView);
    }

    /**
     * first loads page 1 with a progress dialog; otherwise the next page is asked for. A failure
     * shows the error view.
     */
    public void getFriendList(String token, String userId, boolean first) {
        // With page 3 loaded, a non-first call asks for page 4.
        page = first ? 1 : page + 1;
        addDispose(mModel.getPersonalFriendList(token, userId, page, first)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> {
                    if (first) mRootView.showProgress();
                })
                .doFinally(() -> {
                    if (first && mRootView != null) mRootView.hideProgress();
                })
                .subscribe(entity -> {
                    // A null data field becomes an empty list, so the view never receives null.
                    List<FriendResponse> list = entity.getData() == null ? new ArrayList<>() : entity.getData();
                    if (first) mRootView.showPersonalFriendList(list);
                    else mRootView.showPersonalFriendPage(page, list);
                }, e -> mRootView.showEmpty()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These are cleared after super.onDestroy so the destroyed presenter keeps no references
        // to them.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
