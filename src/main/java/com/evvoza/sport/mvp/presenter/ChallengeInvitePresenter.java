/*
 * Runs challenge-message requests for ChallengeInviteContract.View. Two methods send a reply for
 * the given ids and only drive the loading indicator. loadChallengeMessages pages through
 * challenge messages, keeps every loaded item in messages and works out the next page number from
 * its size. Each request runs on the io scheduler, retries once after a two-second delay, adds its
 * disposable to the presenter on subscribe and is bound to the view's lifecycle.
 */
package com.evvoza.sport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.ChallengeMessageResponse;
import com.evvoza.sport.mvp.contract.ChallengeInviteContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class ChallengeInvitePresenter extends BasePresenter<ChallengeInviteContract.Model, ChallengeInviteContract.View> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    /**
     * Page to request next. Pull-to-refresh sets it to 1, and each arriving page recomputes it
     * from messages.size().
     */
    private int lastPageIndex = 1;
    private boolean firstPage = true;
    /**
     * Every message loaded since the last refresh, in arrival order; its size decides both the
     * insert position and the next page number.
     */
    List<ChallengeMessageResponse> messages = new ArrayList<>();

    @Inject
    public ChallengeInvitePresenter(ChallengeInviteContract.Model model, ChallengeInviteContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Sends respondToChallenge for the ids. When refresh is true, it shows loading on subscribe
     * and hides it on the response. On error it reports through the RxErrorHandler and hides
     * loading whatever refresh was.
     */
    public void inviteUsers(String token, String ids, boolean refresh) {
        mModel.respondToChallenge(token, ids)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .doOnSubscribe(disposable -> {
                    showLoadingOnSubscribe(refresh, disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseEntity<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseEntity<Object> response) {
                        handleResult(response);
                    }

                    // The response body is not read; only the indicator changes.
                    public void handleResult(BaseEntity<Object> response) {
                        if (refresh) {
                            mRootView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError hands the failure to the RxErrorHandler before the view is
                        // touched, and the null check skips the view when mRootView is null.
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                });
    }

    /**
     * Registers the disposable with the presenter first, so the presenter can dispose the request,
     * and only then shows loading for a refresh.
     */
    private void showLoadingOnSubscribe(boolean refresh, Disposable disposable) throws Exception {
        addDispose(disposable);
        if (refresh) {
            mRootView.showLoading();
        }
    }


    /**
     * Same flow as inviteUsers, but it calls sendChallengeReply with the fixed type "0". Its
     * onError only hides the loading indicator.
     */
    public void inviteUsersByType(String token, String ids, boolean refresh) {
        mModel.sendChallengeReply(token, "0", ids)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .doOnSubscribe(disposable -> {
                    showLoadingOnSubscribeByType(refresh, disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseEntity<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseEntity<Object> response) {
                        handleResult(response);
                    }

                    public void handleResult(BaseEntity<Object> response) {
                        if (refresh) {
                            mRootView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                });
    }

    /**
     * Same steps as showLoadingOnSubscribe: add the disposable, then show loading when refresh is
     * true.
     */
    private void showLoadingOnSubscribeByType(boolean refresh, Disposable disposable) throws Exception {
        addDispose(disposable);
        if (refresh) {
            mRootView.showLoading();
        }
    }


    /**
     * Loads one page of challenge messages. With pullToRefresh it restarts at page 1 and the view
     * receives the page as a full list. Otherwise the page at lastPageIndex is appended and the
     * view is told where the new items start.
     */
    public void loadChallengeMessages(String token, boolean pullToRefresh) {
        LogUtils.debugInfo("pullToRefresh: " + pullToRefresh + " lastPageIndex: " + lastPageIndex);
        // The reset happens before the request is built, so a refresh always asks for page 1
        // however much was loaded earlier.
        if (pullToRefresh) lastPageIndex = 1;
        if (pullToRefresh && firstPage)
            firstPage = false;
        mModel.getChallengeMessages(token, lastPageIndex, true)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    showLoadingOrRefresh(pullToRefresh, disposable);
                })
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    hideLoadingOrRefresh(pullToRefresh);
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseEntity<List<ChallengeMessageResponse>>>(errorHandler) {
                    @Override
                    public void onNext(BaseEntity<List<ChallengeMessageResponse>> response) {
                        handleResult(response);
                    }

                    public void handleResult(BaseEntity<List<ChallengeMessageResponse>> response) {
                        if (pullToRefresh) {
                            // A refresh drops the old pages before adding page 1, so startPosition
                            // below becomes 0.
                            messages.clear();
                        }
                        // Index of the first new item, taken before addAll so the view can insert
                        // the page after the items it already shows.
                        int startPosition = messages.size();
                        messages.addAll(response.getData());
                        if (pullToRefresh)
                            mRootView.showChallengeMessages(response.getData());
                        else {
                            mRootView.updateChallengeMessages(startPosition, response.getData());
                        }
                        // The next page comes from integer division by 10. With 7 items loaded it
                        // is 2; with 10 it is 10/10+1 = 2; with 25 it is 25/10+1 = 3. A partly
                        // filled last page is therefore requested again on the next load.
                        if (messages.size() < 10) {
                            lastPageIndex = 2;
                        } else {
                            lastPageIndex = messages.size() / 10 + 1;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mRootView.showEmpty();
                    }
                });
    }


    /**
     * Pull-to-refresh uses the loading indicator and paging uses the progress indicator.
     * hideLoadingOrRefresh picks the same one from the same flag, so both calls must get the same
     * value.
     */
    private void showLoadingOrRefresh(boolean pullToRefresh, Disposable disposable) throws Exception {
        if (pullToRefresh) mRootView.showLoading();//显示下拉刷新的进度条
        else mRootView.showProgress();
        addDispose(disposable);
    }

    /**
     * Mirrors showLoadingOrRefresh, so the indicator shown at subscribe time is the one hidden.
     */
    private void hideLoadingOrRefresh(boolean pullToRefresh) throws Exception {
        if (pullToRefresh) {
            mRootView.hideLoading();
        } else {
            mRootView.hideProgress();
        }
    }

    /**
     * BasePresenter's teardown runs first, then the injected helpers are dropped. messages and the
     * paging fields are left as they are.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
