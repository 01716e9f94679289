/*
 * Reports received file paths and file-transfer progress, including a completion flag and the raw
 * response bytes.
 */
package com.evvoza.sport.ProductNeed.Jinterface;

public interface IDataReceiveCallBack {
    void onReceiveFileCommand(String filePath);

    void onTransFirmFile(String filePath);

    void onTransFile(String filePath, boolean isFinish, byte[] response);
}
