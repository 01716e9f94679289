/*
 * Wraps a single success flag passed in at construction.
 */
package com.evvoza.sport.entity;

public class SyncServerData {
    public boolean isSuccess;

    public SyncServerData(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
