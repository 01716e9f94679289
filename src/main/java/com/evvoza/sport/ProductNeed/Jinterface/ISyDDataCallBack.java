/*
 * Receives the byte arrays from completed reads and completed writes.
 */
package com.evvoza.sport.ProductNeed.Jinterface;

public interface ISyDDataCallBack {
    void onReadSuccess(byte[] data);

    void onWriteSuccess(byte[] data);
}
