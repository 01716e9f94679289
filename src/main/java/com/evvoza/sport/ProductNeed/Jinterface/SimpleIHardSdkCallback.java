/*
 * Adapter that implements all six IHardSdkCallback methods with empty bodies, so a subclass
 * overrides only the events it handles and ignores the rest. It is declared abstract although it
 * has no abstract method, so it cannot be instantiated directly, but an anonymous subclass such as
 * new SimpleIHardSdkCallback() {} is enough.
 */
package com.evvoza.sport.ProductNeed.Jinterface;

public abstract  class SimpleIHardSdkCallback implements IHardSdkCallback {
    @Override
    public void onStepChanged(int steps, float distance, int cal, boolean last) {
    }

    @Override
    public void onSleepChanged(int wakeup, int deep, int type, int[] sleepdate, int[] sleepminute, int[] sleepquality) {

    }

    @Override
    public void onHeartRateChanged(int heartRate, int hrMin) {

    }

    @Override
    public void onBloodPressureChanged(int bloodPressure, int diastolic, int heartRate) {

    }

    @Override
    public void onBloodPressure(int bloodPressure, int diastolic) {

    }

    @Override
    public void onCallbackResult(int response, boolean success, Object obj) {

    }
}
