/*
 * Contract whose model loads FriendResponse entries for a token and user id with a row count and
 * check flag. The view shows the list or a typed page, toggles load-more, and handles progress and
 * empty states.
 */
package com.evvoza.sport.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.FriendResponse;

import io.reactivex.Observable;

import java.util.List;

public interface PersoalFriendListFragmentContract {
    interface Model extends IModel {
        Observable<BaseEntity<List<FriendResponse>>> getPersonalFriendList(String token, String userId, int rows, boolean check);
    }

    interface View extends IView {
        void showProgress();
        void hideProgress();
        void showEmpty();
        void showPersonalFriendList(List<FriendResponse> data);
        void showPersonalFriendPage(int type, List<FriendResponse> data);
        void setLoadMoreEnabled(boolean isEnabled);
    }
}
