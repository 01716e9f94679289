/*
 * Carries one isSync flag supplied to the constructor.
 */
package com.evvoza.sport.eventbus;

public class SyncStatus {

    public boolean isSync;
    public SyncStatus(boolean isSync) {
        this.isSync = isSync;
    }
}
