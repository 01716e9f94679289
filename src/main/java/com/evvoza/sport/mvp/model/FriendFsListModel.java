/*
 * Fetches one page of a user relation list straight from the network through the UserService that
 * the repository manager supplies, with no caching step in between. The injected Gson and
 * Application fields are held only until onDestroy releases them.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.FriendResponse;
import com.evvoza.sport.mvp.contract.FriendFsListContract;
import com.evvoza.sport.mvp.model.api.service.UserService;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class FriendFsListModel extends BaseModel implements FriendFsListContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public FriendFsListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseEntity<List<FriendResponse>>> getFriendList(String type, String current, int page) {
        // The page number is sent as text, so page 3 becomes "3", and the page size is the fixed
        // string "50".
        return mRepositoryManager.obtainRetrofitService(UserService.class).getRelationList(type, current, "" + page, "50");
    }
}
