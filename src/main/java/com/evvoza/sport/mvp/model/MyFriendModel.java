/*
 * Model with no request methods of its own. It takes the repository manager through its injected
 * constructor, receives Gson and Application by field injection, and sets both fields to null in
 * onDestroy.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.evvoza.sport.mvp.contract.MyFriendContract;

import javax.inject.Inject;

public class MyFriendModel  extends BaseModel implements MyFriendContract.Model{
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public MyFriendModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson=null;
        this.application=null;
    }
}
