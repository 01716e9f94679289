/*
 * Contract for searching users by nickname with a token. The model returns matching User entries
 * wrapped in BaseEntity, and the view shows them and toggles a progress indicator.
 */
package com.evvoza.sport.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.User;

import io.reactivex.Observable;

import java.util.List;

public interface SearchFirendContract {
    interface Model extends IModel {
        Observable<BaseEntity<List<User>>> searchFriends(String token, String nickname);
    }

    interface View extends IView {
        void showProgress();
        void hideProgress();
        void showSearchUsers(List<User> data);
    }
}
