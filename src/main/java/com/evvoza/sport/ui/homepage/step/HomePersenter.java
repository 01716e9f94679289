/*
 * Keeps one shared object that owns a StepModelImpl and a SleepModelImpl and forwards every load,
 * getter and setter straight to them. Callers read and write step and sleep figures through this
 * one object. getInstance must come first. release drops all references, after which the next
 * getInstance builds fresh models.
 */
package com.evvoza.sport.ui.homepage.step;

import android.content.Context;

import com.evvoza.sport.impl.SleepModelImpl;
import com.evvoza.sport.impl.StepModelImpl;
import com.evvoza.sport.utils.DeviceHomeDataSp;

import java.util.Map;

public class HomePersenter  {
    /**
     * Shared across callers. getInstance creates it lazily and release resets it to null.
     */
    static HomePersenter instance;
    private Context context;
    public StepModelImpl stepModel;
    public SleepModelImpl sleepModel;
    private DeviceHomeDataSp deviceHomeDataSp;
    private HomePersenter(Context context){
        this.context = context;
        stepModel = new StepModelImpl(context);
        sleepModel = new SleepModelImpl(context);
        deviceHomeDataSp = DeviceHomeDataSp.getInstance(context);
    }
    public static HomePersenter getInstance(Context context){
        // Only the first call's context is used. Later calls return the existing instance and
        // ignore their argument until release resets it.
        if(instance == null){
            instance = new HomePersenter(context);
        }
        return instance;
    }
    public void loadStepData(){
        stepModel.loadData();
    }
    /**
     * Loads step data before sleep data, each through its own model.
     */
    public void loadAllData(){
        stepModel.loadData();
        sleepModel.loadData();
    }
    public void loadSleepData(){
        sleepModel.loadData();
    }
    /**
     * Nulls the models, so a caller still holding this object gets a NullPointerException from the
     * forwarding methods and must call getInstance again.
     */
    public void release(){
        context = null;
        stepModel = null;
        sleepModel = null;
        deviceHomeDataSp = null;
        instance = null;
    }
    public  void setSteps(int steps){
        stepModel.setSteps(steps);
    }
    public void setStepGoal(int goal){
        stepModel.setStepGoal(goal);
    }
    public  int getSteps(){
        return stepModel.getSteps();
    }

    public void setCalo(int calo){
        stepModel.setCalories(calo);
    }

    public int getCalo(){
        return stepModel.getCalories();
    }

    /**
     * Kilometres.
     */
    public void setDistance(float distance){
        stepModel.setDistance(distance);
    }

    public float getDistance(){
        return stepModel.getDistance();
    }

    public void setStepDistance(int distance){
        stepModel.setStepDistance(distance);
    }

    public void setStepLength(float stepLength){
        stepModel.setStepLength(stepLength);
    }


    public int getStepGoal(){
        return stepModel.getStepGoal();
    }

    public int getStepDistance(){
        return stepModel.getStepDistance();
    }

    public float getStepLength(){
        return stepModel.getStepLength();
    }

    public void saveStepMap(Map<Integer,Integer> map){
        stepModel.saveStepMap(map);
    }

    public void saveStepData(){
        stepModel.saveStepData();
    }


    public int getSleepMinutes(){
        return sleepModel.getSleepMinutes();
    }
    public int getSleepDeep(){
        return sleepModel.getSleepDeep();
    }
    public int getSleepLight(){
        return sleepModel.getSleepLight();
    }
    public int getSleepSober(){
        return sleepModel.getSleepSober();
    }
    public int getSleepScore(){
        return sleepModel.getSleepScore();
    }
}
