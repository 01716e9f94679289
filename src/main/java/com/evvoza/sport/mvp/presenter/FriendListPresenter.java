package com.evvoza.sport.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.FriendResponse;
import com.evvoza.sport.mvp.contract.FriendListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the signed-in user's friends, 20 a page, counting from 1.
 */
public class FriendListPresenter extends BasePresenter<FriendListContract.Model, FriendListContract.View> {

    /**
     * Every friend shown so far; the next page is size / 20 + 1.
     */
    private final List<FriendResponse> friends = new ArrayList<>();

    public FriendListPresenter(FriendListContract.Model model, FriendListContract.View rootView) {
        super(model, rootView);
    }

    /**
     * refresh reloads page 1 past the cache and replaces the list; otherwise the next page is
     * appended. A failure shows the error view.
     */
    public void getFriendList(String token, boolean refresh) {
        int page = refresh ? 1 : friends.size() / 20 + 1;
        addDispose(mModel.getFriendPage(token, page, refresh)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> mRootView.showProgress())
                .doFinally(() -> {
                    if (mRootView != null) mRootView.hideProgress();
                })
                .subscribe(entity -> showPage(refresh, page, entity), e -> mRootView.showEmpty()));
    }

    private void showPage(boolean refresh, int page, BaseEntity<List<FriendResponse>> entity) {
        List<FriendResponse> list = entity.getData() == null ? new ArrayList<>() : entity.getData();
        if (refresh) {
            friends.clear();
            friends.addAll(list);
            mRootView.showFriendList(list);
        } else {
            friends.addAll(list);
            mRootView.showFriendPage(page, list);
        }
    }
}
