/*
 * Model with no request methods. It keeps the repository manager from its injected constructor,
 * gets Gson and Application through field injection, and clears both fields in onDestroy.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.evvoza.sport.mvp.contract.PersonalCenterContract;

import javax.inject.Inject;

public class PersonalCenterModel extends BaseModel implements PersonalCenterContract.Model{
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public PersonalCenterModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson=null;
        this.application=null;
    }
}
