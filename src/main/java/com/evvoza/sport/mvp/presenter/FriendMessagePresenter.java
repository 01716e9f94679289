package com.evvoza.sport.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.MessageResponse;
import com.evvoza.sport.mvp.contract.FriendMessageContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the follow and like messages, 20 a page, and marks the unread ones shown as read.
 */
public class FriendMessagePresenter extends BasePresenter<FriendMessageContract.Model, FriendMessageContract.View> {

    private int page = 1;

    public FriendMessagePresenter(FriendMessageContract.Model model, FriendMessageContract.View rootView) {
        super(model, rootView);
    }

    /**
     * refresh loads page 1 past the cache; otherwise the next page is appended. Load-more stays on
     * while pages come back full.
     */
    public void getMessages(String token, boolean refresh) {
        page = refresh ? 1 : page + 1;
        addDispose(mModel.getFriendMessages(token, page, refresh)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> mRootView.showProgress())
                .doFinally(() -> {
                    if (mRootView != null) mRootView.hideProgress();
                })
                .subscribe(entity -> {
                    List<MessageResponse> list = entity.getData() == null ? new ArrayList<>() : entity.getData();
                    if (refresh) mRootView.showMessages(list);
                    else mRootView.showMessagePage(page, list);
                    mRootView.setLoadMoreEnabled(list.size() == 20);
                    markRead(token, list);
                }, e -> {
                    if (!refresh) page--;
                    mRootView.showEmpty();
                }));
    }

    /**
     * Sends the ids of the unread messages as "1,2"; nothing is sent when all were read.
     */
    private void markRead(String token, List<MessageResponse> list) {
        StringBuilder ids = new StringBuilder();
        for (MessageResponse m : list) {
            if (m.read == 0) ids.append(ids.length() == 0 ? "" : ",").append(m.id);
        }
        if (ids.length() == 0) return;
        addDispose(mModel.deleteFriendMessage(token, ids.toString())
                .subscribeOn(Schedulers.io())
                .subscribe(BaseEntity::getData, e -> {
                }));
    }
}
