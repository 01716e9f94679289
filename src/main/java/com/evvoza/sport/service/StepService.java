/*
 * Counts steps from the step counter sensor and reports a running total through StepCountListener.
 * A client binds, gets the service through StepServiceBinder, sets the listener and calls
 * startStepCounter; restoreCounter seeds the total and stopStepCount unregisters. The sensor
 * reports a cumulative count, so onSensorChanged first takes a baseline reading and then adds only
 * the growth since that baseline to CURRENT_STEP.
 */
package com.evvoza.sport.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;

import com.evvoza.sport.utils.LogUtil;

public class StepService extends Service implements SensorEventListener {
    private static final String TAG = "StepService";

    /**
     * 当前的步数
     */
    private int CURRENT_STEP = 0;

    /**
     * 传感器
     */
    private SensorManager mSM;

    private Sensor mSensor;

    private boolean hasRecord = false;// 是否已记录基准步数

    /**
     * Sensor reading used as the baseline, overwritten on each of the first two callbacks after a
     * start or restore.
     */
    private int hasStepCount = 0;

    /**
     * Steps since the baseline that have already been added to CURRENT_STEP, so each callback adds
     * only the new part.
     */
    private int previousStepCount = 0;

    /**
     * Number of baseline callbacks since the last start or restore; counting begins once it
     * reaches 2.
     */
    int reset = 0;

    public interface StepCountListener {
        void onStepChanged(int currentStep);
    }

    /**
     * Called on every step-counter callback, baseline ones included, with the running total; it
     * may stay null.
     */
    StepCountListener countListener;

    public void setStepCountInterface(StepCountListener countListener) {
        this.countListener = countListener;
    }

    public class StepServiceBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //获取传感器管理服务
        mSM = (SensorManager) this
                .getSystemService(SENSOR_SERVICE);
        mSensor = mSM.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
    }

    /**
     * Registers for the step counter at UI rate and restarts baseline capture. CURRENT_STEP is
     * kept, so a restart continues the same total.
     */
    public void startStepCounter() {
        LogUtil.d(TAG, " startStepCounter: ");
        // 注册计步传感器监听
        mSM.registerListener(this,
                mSensor,
                SensorManager.SENSOR_DELAY_UI);
        hasRecord = false;
        reset = 0;
    }

    /**
     * Sets the total to a saved value and restarts baseline capture; the sensor registration is
     * left as it is.
     */
    public void restoreCounter(int step) {
        LogUtil.d(TAG, " restoreCounter: ");
        CURRENT_STEP = step;
        hasRecord = false;
        reset = 0;
        previousStepCount = 0;
    }

    public void stopStepCount() {
        LogUtil.d(TAG, " stopStepCount: ");
        mSM.unregisterListener(this);
        hasRecord = false;
        // previousStepCount is cleared here and on restore, so difference tracking restarts from
        // zero after a stop.
        previousStepCount = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * @return StepService.StepServiceBinder
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new StepServiceBinder();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        LogUtil.d(TAG, " onDensorChaneged: " + event.sensor.getType() + " Step: " + CURRENT_STEP);
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            // 获得当前第一启动到现在的总步数
            int tempStep = (int) event.values[0];
            LogUtil.d(TAG, " onDensorChaneged: " + tempStep + " Step: " + CURRENT_STEP);
            // 前两次回调只记录基准值, 之后累加差值
            if (hasRecord && reset >= 2) {
                int oldStep = tempStep - hasStepCount;
                int differStep = oldStep - previousStepCount;
                CURRENT_STEP += differStep;
                previousStepCount = oldStep;

            } else {
                hasRecord = true;
                hasStepCount = tempStep;
                reset++;
            }
            if (countListener != null) {
                countListener.onStepChanged(CURRENT_STEP);
            }
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }
}
