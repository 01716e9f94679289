/*
 * Loads a paged list of friend sport entries and sends a like or dislike for a user's week steps.
 * Both methods get the UserService from the inherited repository manager and return its Observable
 * without subscribing. onDestroy clears the injected Gson and Application.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.FriendSportResponse;
import com.evvoza.sport.mvp.contract.FirendWeekRankContract;
import com.evvoza.sport.mvp.model.api.service.UserService;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class FirendWeekRankModel extends BaseModel implements FirendWeekRankContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public FirendWeekRankModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson =null;
        this.application =null;
    }

    @Override
    public Observable<BaseEntity<List<FriendSportResponse>>> getWeekRank(String userId, int pageIndex, boolean isLoadMore) {
        // The page size is fixed at "20" and the index is sent as its string, so pageIndex 0
        // requests ("0", "20").
        return mRepositoryManager.obtainRetrofitService(UserService.class).getFriendSportList(userId, "" + pageIndex, "20");
    }

    @Override
    public Observable<BaseEntity<Object>> likeWeekStep(String token, String userId, boolean like) {
        UserService service = mRepositoryManager.obtainRetrofitService(UserService.class);
        // The flag picks the endpoint: true calls likeWeekStep and false calls dislikeWeekStep,
        // and both get the same token and userId.
        return like ? service.likeWeekStep(token, userId) : service.dislikeWeekStep(token, userId);
    }
}
