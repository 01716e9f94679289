/*
 * Process-wide singleton that passes heart-rate commands from the UI to one HeartRateModelImpl,
 * built from the context given to the first getInstance call. Each public method forwards its call
 * and argument to the model unchanged, with no checks or state of its own, so all ordering and
 * validation rules live in the model.
 */
package com.evvoza.sport.ui.configpage.main.presenter;

import android.content.Context;

import com.evvoza.sport.impl.HeartRateModelImpl;
import com.evvoza.sport.utils.PreferenceSettings;

import java.util.List;

public class HeartRatePersenter {

    /**
     * Public, so callers can also reach the model directly; it is created once in the constructor
     * and never replaced.
     */
    public HeartRateModelImpl model;
    private Context context;
    private PreferenceSettings settings;
    /**
     * Holds the single instance; it stays null until the first getInstance call creates it.
     */
    static HeartRatePersenter instance;

    /**
     * Private so instances come only from getInstance; the model and the settings lookup both
     * receive the same context.
     */
    private HeartRatePersenter(Context context) {
        this.context = context;
        model = new HeartRateModelImpl(context);
        settings = PreferenceSettings.getInstance(this.context);
    }

    /**
     * Only the first call's context is used; later calls ignore their argument and return the
     * object already built.
     */
    public static HeartRatePersenter getInstance(Context context) {
        if (instance == null) {
            instance = new HeartRatePersenter(context);
        }
        return instance;
    }

    //实时心率测试
    public void startHeartRate() {
        model.startHeartRate();
    }

    //设置心率测试频率
    public void setInterval(int min) {
        // The value goes to the model unchanged; any range or unit handling is the model's.
        model.setInterval(min);
    }

    //停止实时心率测试
    public void stopHeartRate() {
        model.stopHeartRate();
    }

    //心率数据列表
    public List<Integer> getHeartRateList() {
        // Returns whatever list the model returns; no copy is made here.
        return  model.getHeartRateList();
    }

    //设置心率报警阈值
    public void setThreshold(int value) {
        model.setThreshold(value);
    }

    //停止单次测量
    public void stopMeasure() {
        model.stopMeasure();
    }

    public void clearData() {
        model.clearData();
    }

    //同步实时心率数据
    public void syncData() {
        model.syncData();
    }

    public void refresh() {
        model.refresh();
    }
}
