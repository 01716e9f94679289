/*
 * No-op DeviceCallback: all six overrides have empty bodies, so an instance can be registered as
 * it is, or a subclass can override only the step, sleep, blood pressure, heart rate or result
 * events it needs.
 */
package com.evvoza.sport.device;

public class SimpleDeviceCallback extends DeviceCallback {
    @Override
    public void onStepChanged(int steps, float distance, int calories, boolean finished) {

    }

    @Override
    public void onSleepChanged(int lightTime, int deepTime, int awakeTime, int[] sleepStates, int[] startTimes, int[] durations) {

    }

    @Override
    public void onBloodPressureChanged(int type, int SBP, int DBP) {

    }

    @Override
    public void onHeartRateChanged(int type, int heartRate) {
    }

    @Override
    public void onCallbackResult(int flag, boolean state, Object obj) {

    }

    @Override
    public void onBloodPressure(int systolic, int diastolic) {

    }
}
