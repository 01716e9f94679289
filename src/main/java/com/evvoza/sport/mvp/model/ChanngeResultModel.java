/*
 * Fetches challenge review records by date or by page through the same two UserService endpoints
 * as ChanngeProgressModel. Each method gets the service from the inherited repository manager and
 * returns its Observable unchanged, with no subscription made here. onDestroy clears the injected
 * Gson and Application.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.ReviewResponse;
import com.evvoza.sport.mvp.contract.ChanngeResultContract;
import com.evvoza.sport.mvp.model.api.service.UserService;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class ChanngeResultModel extends BaseModel implements ChanngeResultContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public ChanngeResultModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson =null;
        this.application =null;
    }

    @Override
    public Observable<BaseEntity<List<ReviewResponse>>> getResultRecordsByDate(String userId ,String sportsType ,String time ,String deviceData) {
        // userId, sportsType, time and deviceData go to getChallengeReviewsByDate unchanged and in
        // that order.
        return mRepositoryManager.obtainRetrofitService(UserService.class).getChallengeReviewsByDate(userId,sportsType, time, deviceData);
    }

    @Override
    public Observable<BaseEntity<List<ReviewResponse>>> getResultRecords(String userId ,String sportsType ,int pageIndex , int pageSize) {
        // The ints are sent as decimal strings, so pageIndex 3 with pageSize 10 sends "3" and
        // "10".
        return mRepositoryManager.obtainRetrofitService(UserService.class).getChallengeReviews(userId, sportsType, "" + pageIndex, "" + pageSize);
    }
}
