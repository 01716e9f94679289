/*
 * Contract whose model fetches friends filtered by keyword and type, limited by size. The view
 * either replaces the list, appends to it, or reports a load error.
 */
package com.evvoza.sport.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.FriendResponse;

import io.reactivex.Observable;

import java.util.List;

public interface FriendFsListContract {
    interface Model extends IModel {
        Observable<BaseEntity<List<FriendResponse>>> getFriendList(String keyword, String type, int size);
    }

    interface View extends IView {
        void showLoadError();
        void showFriendList(List<FriendResponse> data);
        void appendFriendList(List<FriendResponse> data);
    }
}
