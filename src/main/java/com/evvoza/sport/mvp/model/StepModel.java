/*
 * Holds the Gson and Application injected for StepContract.Model, and in onDestroy drops both
 * references after BaseModel's own teardown has run.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;
import com.evvoza.sport.mvp.contract.StepContract;

import javax.inject.Inject;

public class StepModel extends BaseModel implements StepContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    protected StepModel() {
        super(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

}
