/*
 * Callbacks for step, sleep, heart-rate and blood pressure changes, plus a generic result that
 * carries a response code, a success flag and an untyped object. SimpleIHardSdkCallback implements
 * all of them as empty methods.
 */
package com.evvoza.sport.ProductNeed.Jinterface;

public interface IHardSdkCallback {

    void onStepChanged(int steps, float distance, int cal, boolean last);

    void onSleepChanged(int wakeup, int deep, int type, int[] sleepdate, int[] sleepminute, int[] sleepquality);

    void onHeartRateChanged(int heartRate, int hrMin);

    void onBloodPressureChanged(int bloodPressure, int diastolic, int heartRate);

    void onBloodPressure(int bloodPressure, int diastolic);

    void onCallbackResult(int response, boolean success, Object obj);
}
