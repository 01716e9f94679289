/*
 * Receives one blood pressure reading together with a heart rate.
 */
package com.evvoza.sport.ProductNeed.Jinterface;

public interface IBloodPressureListener {
    void bloodPressureChanged(int systolic, int diastolic, int heartRate);
}
