/*
 * Receives an updated step count, distance and calories.
 */
package com.evvoza.sport.ProductNeed.Jinterface;

public interface IStepListener {
    public void onStepChange(int step, float distance, int calories);

}
