/*
 * Sends a user search request directly to UserService with no caching and returns the response
 * stream unchanged. The injected Gson and Application are held only until onDestroy sets them to
 * null.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.User;
import com.evvoza.sport.mvp.contract.SearchFirendContract;
import com.evvoza.sport.mvp.model.api.service.UserService;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class SearchFirendModel extends BaseModel implements SearchFirendContract.Model{
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public SearchFirendModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson=null;
        this.application=null;
    }

    @Override
    public Observable<BaseEntity<List<User>>> searchFriends(String userId, String keyword) {
        // userId and keyword go to findUser exactly as given, with no trimming or check for an
        // empty keyword in this method.
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .findUser(userId, keyword);
    }
}
