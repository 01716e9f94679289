package com.evvoza.sport.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.evvoza.sport.mvp.contract.FriendFsListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Pages a user's follows (listType "1") or fans ("2"), counting pages from 1.
 */
public class FriendFsListPresenter extends BasePresenter<FriendFsListContract.Model, FriendFsListContract.View> {

    private int page = 1;

    public FriendFsListPresenter(FriendFsListContract.Model model, FriendFsListContract.View rootView) {
        super(model, rootView);
    }

    /**
     * first loads page 1 into a new list; otherwise the next page is appended. A failure shows the
     * error view.
     */
    public void requestFriends(String userId, String listType, boolean first) {
        page = first ? 1 : page + 1;
        addDispose(mModel.getFriendList(userId, listType, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> {
                    if (first) mRootView.showLoading();
                })
                .doFinally(() -> {
                    if (first && mRootView != null) mRootView.hideLoading();
                })
                .subscribe(entity -> {
                    if (first) mRootView.showFriendList(entity.getData());
                    else mRootView.appendFriendList(entity.getData());
                }, e -> {
                    if (!first) page--;
                    mRootView.showLoadError();
                }));
    }
}
