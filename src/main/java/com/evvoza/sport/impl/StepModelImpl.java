package com.evvoza.sport.impl;

import android.content.Context;

import com.evvoza.sport.ProductNeed.entity.StepInfos;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.utils.AppArgs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Today's steps of the signed-in account, cached in stepInfo and written to stepinfo by
 * saveStepData. After midnight the next access starts from the new day's row.
 */
public class StepModelImpl {
    private final Context context;
    public StepInfos stepInfo;
    private float stepLength;

    public StepModelImpl(Context context) {
        this.context = context;
    }

    /**
     * Reads today's row; a day without a goal of its own takes the goal from the settings.
     */
    public void loadData() {
        stepInfo = SqlHelper.getInstance().getStepInfos(MyApplication.account, today());
        if (stepInfo.targetStep == 0) {
            stepInfo.targetStep = AppArgs.getInstance(context).getStepGoal();
        }
    }

    private StepInfos info() {
        if (stepInfo == null || !today().equals(stepInfo.dates)) {
            loadData();
        }
        return stepInfo;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public void setSteps(int steps) {
        info().step = steps;
    }

    public int getSteps() {
        return info().step;
    }

    public void setStepGoal(int goal) {
        info().targetStep = goal;
    }

    public int getStepGoal() {
        return info().targetStep;
    }

    public void setCalories(int calories) {
        info().calories = calories;
    }

    public int getCalories() {
        return info().calories;
    }

    /**
     * Kilometres.
     */
    public void setDistance(float distance) {
        info().distance = distance;
    }

    public float getDistance() {
        return info().distance;
    }

    /**
     * The same distance in metres.
     */
    public void setStepDistance(int distance) {
        info().distance = distance / 1000f;
    }

    public int getStepDistance() {
        return Math.round(info().distance * 1000);
    }

    public void setStepLength(float stepLength) {
        this.stepLength = stepLength;
    }

    public float getStepLength() {
        return stepLength;
    }

    /**
     * Steps per hour of the day (hour 0-23 to steps).
     */
    public void saveStepMap(Map<Integer, Integer> map) {
        info().stepOneHourInfo = map;
    }

    public void saveStepData() {
        SqlHelper.getInstance().saveStepInfos(info());
    }
}
