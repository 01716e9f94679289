/*
 * Reports a connection change as a connected flag plus a numeric state code.
 */
package com.evvoza.sport.ProductNeed.Jinterface;

public interface IConnectionStateCallback {
    void OnConnetionStateResult(boolean isConnected, int stateCode);
}
