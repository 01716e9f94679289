/*
 * Receives live step, sleep and heart-rate updates. The step and sleep signatures match
 * onStepChanged and onSleepChanged in IHardSdkCallback.
 */
package com.evvoza.sport.ProductNeed.Jinterface;

public interface IRealDataSubject {
    void stepChanged(int steps, float distance, int cal, boolean last);

    void sleepChanged(int wakeup, int deep, int type, int[] sleepdate, int[] sleepminute, int[] sleepquality);

    void heartRateChanged(int bloodPressure, int diastolic);


}
