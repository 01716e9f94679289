/*
 * A single callback that signals BLE service setup has finished.
 */
package com.evvoza.sport.ProductNeed.Jinterface;

public interface IBleServiceInit {
    void onBleServiceInitOK();
}
