/*
 * Runs a friend search. searchFriends asks the model for users matching a keyword and shows a
 * progress indicator while the request runs. It then hands the returned user list to the view, or
 * shows a failure toast. The request runs on the IO scheduler and its results arrive on the main
 * thread. The subscription is registered with the presenter and bound to the view's lifecycle, so
 * it is disposed when either one is torn down. onDestroy releases the injected services.
 */
package com.evvoza.sport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.User;
import com.evvoza.sport.mvp.contract.SearchFirendContract;
import com.evvoza.sport.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * describe:   搜索好友 presenter
 */
public class SearchFirendPresenter extends BasePresenter<SearchFirendContract.Model, SearchFirendContract.View> {

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;


    @Inject
    public SearchFirendPresenter(SearchFirendContract.Model model, SearchFirendContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Takes usercode first and keyword second, the reverse of searchFriends. It returns the
     * model's Observable unsubscribed, so no request is sent until something subscribes.
     */
    public Observable<BaseEntity<List<User>>> requestFriends(String usercode, String keyword) {
        return mModel.searchFriends(usercode, keyword);
    }

    public void searchFriends(String keyword, String usercode) {
        // The first subscribeOn puts the request on the IO scheduler. The later
        // subscribeOn(mainThread) affects only doOnSubscribe, so showProgress touches the view on
        // the UI thread. retryWhen allows one retry after a 2 second delay before an error reaches
        // onError. doFinally hides the progress after success, error or disposal.
        requestFriends(usercode, keyword)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .doOnSubscribe(this::showLoadingAndSubscribe)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideLoading)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseEntity<List<User>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseEntity<List<User>> listBaseEntity) {
                        showFriends(listBaseEntity);
                    }

                    // Passes the response's data to the view unchanged, so an empty or null list
                    // reaches showSearchUsers as is.
                    public void showFriends(BaseEntity<List<User>> listBaseEntity) {
                        SearchFirendPresenter.this.mRootView.showSearchUsers(listBaseEntity.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Overriding onError replaces the subscriber's default error handling. The
                        // getInfoFailed toast is shown whether the message is "201" or anything
                        // else.
                        if ("201".equals(t.getMessage())) {
                            Utils.showToast(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.getInfoFailed));
                        } else {
                            Utils.showToast(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.getInfoFailed));
                        }
                    }
                });
    }


    /**
     * Registering the disposable lets the base presenter dispose the request when the presenter is
     * torn down.
     */
    private void showLoadingAndSubscribe(Disposable disposable) throws Exception {
        mRootView.showProgress();
        addDispose(disposable);
    }
    private void hideLoading() throws Exception {
        mRootView.hideProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
