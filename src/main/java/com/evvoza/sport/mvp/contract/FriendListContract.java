/*
 * Contract whose model loads one page of FriendResponse entries for a user with a check flag. The
 * view shows a typed page or the whole list and handles progress and empty states.
 */
package com.evvoza.sport.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.FriendResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * 好友列表
 */
public interface FriendListContract {
    interface Model extends IModel {
        Observable<BaseEntity<List<FriendResponse>>> getFriendPage(String userId, int page, boolean check);
    }

    interface View extends IView {
        void showFriendPage(int type, List<FriendResponse> data);
        void showFriendList(List<FriendResponse> data);
        void showProgress();
        void hideProgress();
        void showEmpty();
    }
}
