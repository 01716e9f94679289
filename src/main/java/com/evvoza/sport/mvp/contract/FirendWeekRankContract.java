/*
 * Contract whose model loads paged FriendSportResponse entries for a weekly ranking and sends
 * likes on a user's week steps. The view shows a typed page or the full list and handles progress
 * and empty states.
 */
package com.evvoza.sport.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.FriendSportResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * 运动周榜页面
 */
public interface FirendWeekRankContract {
    
    interface Model extends IModel {
        /**
         * page selects which page of the ranking is loaded for the user.
         */
        Observable<BaseEntity<List<FriendSportResponse>>> getWeekRank(String userId, int page, boolean isLoadMore);
        /**
         * Likes the user's week steps, or takes the like back when like is false.
         */
        Observable<BaseEntity<Object>> likeWeekStep(String token, String userId, boolean like);
    }

    interface View extends IView {
        void showWeekRankPage(int type, List<FriendSportResponse> data);
        void showWeekRank(List<FriendSportResponse> data);
        void showProgress();
        void hideProgress();
        void showEmpty();
    }
}
