/*
 * Model with no query methods of its own; it holds an injected Gson and Application and gives both
 * up when it is destroyed.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.evvoza.sport.mvp.contract.FriendDataFragmentContract;

import javax.inject.Inject;

public class FriendDataFragmentModel extends BaseModel implements FriendDataFragmentContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public FriendDataFragmentModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, and then the two injected references are cleared so the
        // model no longer holds them.
        super.onDestroy();
        this.gson =null;
        this.application =null;
    }
}
