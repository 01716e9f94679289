/*
 * Stores the constructor's isVisble argument in the field isVisbleStatus.
 */
package com.evvoza.sport.eventbus;

public class PageChange {
    public boolean isVisbleStatus;

    public PageChange(boolean isVisble) {
        this.isVisbleStatus = isVisble;
    }
}
