/*
 * A single callback that reports an int update type.
 */
package com.evvoza.sport.ProductNeed.Jinterface;

public interface ITryStopSDKNotifyResult {
    void onResult(int updateType);

}
