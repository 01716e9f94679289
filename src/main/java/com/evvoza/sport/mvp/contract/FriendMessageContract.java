/*
 * Contract whose model loads paged messages for a user, deletes a message by id with a token, and
 * replies to one with an addtime string, each wrapped in BaseEntity. The view shows a typed page
 * or the full list, toggles load-more, and handles progress and empty states.
 */
package com.evvoza.sport.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.MessageResponse;

import io.reactivex.Observable;

import java.util.List;

public interface FriendMessageContract {
    
    interface Model extends IModel {
        Observable<BaseEntity<List<MessageResponse>>> getFriendMessages(String userId, int page, boolean isPullToRefresh);
        Observable<BaseEntity<Object>> deleteFriendMessage(String token, String messageId);
        Observable<BaseEntity<Object>> replyFriendMessage(String userId, String messageId, String addtime);
    }

    interface View extends IView {
        void showMessagePage(int type, List<MessageResponse> data);
        void showMessages(List<MessageResponse> data);
        void setLoadMoreEnabled(boolean isEnabled);
        void showProgress();
        void hideProgress();
        void showEmpty();
    }
}
