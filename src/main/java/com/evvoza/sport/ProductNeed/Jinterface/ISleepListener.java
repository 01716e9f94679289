/*
 * Signals a sleep change without passing any data.
 */
package com.evvoza.sport.ProductNeed.Jinterface;

public interface ISleepListener {
    public void onSleepChange();
}
