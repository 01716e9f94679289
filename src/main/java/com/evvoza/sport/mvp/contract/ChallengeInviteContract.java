/*
 * Contract whose model loads paged challenge messages for a user and sends a response or reply to
 * a challenge by id, each as an observable wrapped in BaseEntity. The view shows or updates the
 * list and toggles progress, empty and error states.
 */
package com.evvoza.sport.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.ChallengeMessageResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * 挑战邀请消息页面
 */
public interface ChallengeInviteContract {
    
    interface Model extends IModel {
        Observable<BaseEntity<List<ChallengeMessageResponse>>> getChallengeMessages(String userId, int page, boolean isLoadMore);
        Observable<BaseEntity<Object>> respondToChallenge(String challengeId, String response);
        /**
         * Same inputs as respondToChallenge plus an addtime string.
         */
        Observable<BaseEntity<Object>> sendChallengeReply(String challengeId, String response, String addtime);
    }

    interface View extends IView {
        void showChallengeMessages(List<ChallengeMessageResponse> messages);
        /**
         * Gets the page number together with that page's messages.
         */
        void updateChallengeMessages(int page, List<ChallengeMessageResponse> messages);
        void showProgress();
        void hideProgress();
        void showEmpty();
        void showError();
    }
}
