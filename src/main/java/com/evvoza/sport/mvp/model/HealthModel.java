/*
 * Model with no requests of its own; it passes a null repository manager to BaseModel and clears
 * its injected Gson and Application in onDestroy.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;
import com.evvoza.sport.mvp.contract.HealthContract;

import javax.inject.Inject;

public class HealthModel extends BaseModel implements HealthContract.Model{
    @Inject
    Gson gson;
    @Inject
    Application application;
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application=null;
    }

    protected HealthModel() {
        super(null);
    }
}
