/*
 * Fetches challenge review records in two ways: one method filters by a time string and device
 * data, and the other pages through records. Both get the UserService from the inherited
 * repository manager and return its Observable unchanged, with no subscription made here. The
 * injected Gson and Application are cleared in onDestroy.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.ReviewResponse;
import com.evvoza.sport.mvp.contract.ChanngeProgressContract;
import com.evvoza.sport.mvp.model.api.service.UserService;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class ChanngeProgressModel extends BaseModel implements ChanngeProgressContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public ChanngeProgressModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson =null;
        this.application =null;
    }

    @Override
    public Observable<BaseEntity<List<ReviewResponse>>> getProgressRecordsByDate(String userId, String sportsType, String time, String deviceData) {
        // All four strings are forwarded unchanged to getChallengeReviewsByDate; time is not
        // parsed or formatted here.
        return mRepositoryManager.obtainRetrofitService(UserService.class).getChallengeReviewsByDate(userId, sportsType, time, deviceData);
    }

    @Override
    public Observable<BaseEntity<List<ReviewResponse>>> getProgressRecords(String userId, String sportsType, int pageIndex, int pageSize) {
        // Both ints become decimal strings by concatenation, so pageIndex 1 with pageSize 20 sends
        // "1" and "20".
        return mRepositoryManager.obtainRetrofitService(UserService.class).getChallengeReviews(userId, sportsType, "" + pageIndex, "" + pageSize);
    }
}
