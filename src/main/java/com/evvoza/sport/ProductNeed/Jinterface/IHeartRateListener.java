/*
 * Receives a heart-rate value together with a minimum heart-rate value.
 */
package com.evvoza.sport.ProductNeed.Jinterface;

public interface IHeartRateListener {
    void onHeartRateChange(int heartRate, int minHeartRate);

}
