/*
 * Requests a page of another user's friend list directly from UserService, with no caching step.
 * The model holds its injected Gson and Application only until onDestroy sets them to null.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.FriendResponse;
import com.evvoza.sport.mvp.contract.PersoalFriendListFragmentContract;
import com.evvoza.sport.mvp.model.api.service.UserService;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class PersoalFriendListFragmentModel extends BaseModel implements PersoalFriendListFragmentContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public PersoalFriendListFragmentModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseEntity<List<FriendResponse>>> getPersonalFriendList(String type, String id, int page, boolean update) {
        // Page 5 is sent as "5" and the page size is the fixed string "20"; type and id pass
        // through unchanged.
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                        .getFriendListByUser(type, id, "" + page, "20");
    }
}
