/*
 * Supplies challenge-message calls. Each method gets the UserService from the inherited repository
 * manager and returns that service's Observable unchanged. No method here subscribes, so when and
 * on which thread a request runs is up to the caller. The injected Gson and Application are
 * cleared in onDestroy.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.ChallengeMessageResponse;
import com.evvoza.sport.mvp.contract.ChallengeInviteContract;
import com.evvoza.sport.mvp.model.api.service.UserService;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class ChallengeInviteModel extends BaseModel implements ChallengeInviteContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public ChallengeInviteModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson =null;
        this.application =null;
    }

    @Override
    public Observable<BaseEntity<List<ChallengeMessageResponse>>> getChallengeMessages(String userId, int pageIndex, boolean isLoadMore) {
        // The page index is sent as its decimal string and the page size is fixed at "10", so
        // pageIndex 2 sends ("2", "10").
        return mRepositoryManager.obtainRetrofitService(UserService.class).getChallengeMessages(userId, "" + pageIndex, "10");
    }

    @Override
    public Observable<BaseEntity<Object>> respondToChallenge(String userId, String sportId) {
        // userId and sportId are passed straight to markChallengeMessagesRead in that order, with
        // no other argument added.
        return mRepositoryManager.obtainRetrofitService(UserService.class).markChallengeMessagesRead(userId, sportId);
    }

    @Override
    public Observable<BaseEntity<Object>> sendChallengeReply(String messageId, String userId, String sportId) {
        // All three ids are forwarded in the same order to markChallengeReadByType, and the
        // service's Observable is returned as it is.
        return mRepositoryManager.obtainRetrofitService(UserService.class).markChallengeReadByType(messageId, userId, sportId);
    }
}
